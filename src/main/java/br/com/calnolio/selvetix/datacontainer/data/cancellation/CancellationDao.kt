/*
 * Room access to the cancellations table. Inserts are plain, and queries find rows by atk or by
 * the transaction that an atk was authorized for; each query returns an open Cursor that the
 * caller must close. insertWithCardBalance chains three DAOs: it inserts the cancellation,
 * resolves its atk to an authorization and that authorization to a transaction, then rewrites that
 * transaction's card balance.
 */
package br.com.calnolio.selvetix.datacontainer.data.cancellation

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationDao
import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationEntity
import br.com.calnolio.selvetix.datacontainer.data.authorization.cursorToAuthorizationMapper
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDao
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionEntity
import br.com.calnolio.selvetix.datacontainer.data.transaction.cursorToTransactionMapper

@Dao
interface CancellationDao {

  @Insert
  fun insert(cancellationEntity: CancellationEntity): Long

  @Query(SELECT_CANCELLATION_BY_TRANSACTION_ID)
  fun getCancellationsByTransactionId(transactionId: Long): Cursor

  @RawQuery
  fun getCancellationByQuery(query: SupportSQLiteQuery): Cursor

  @Query(SELECT_CANCELLATION_BY_ATK)
  fun getCancellationsByAtk(atk: String): Cursor
  /**
   * Inserts the cancellation and stores the card balance on the card of the
   * transaction authorized with the cancellation's atk.
   */
  @Transaction
  fun insertWithCardBalance(
    authorizationDao: AuthorizationDao,
    transactionDao: TransactionDao,
    cancellation: CancellationEntity,
    cardBalance: String
  ): Long {
    // Room runs this body as one transaction, so if a lookup below finds no row and first() throws
    // NoSuchElementException, this insert is rolled back as well.
    val cancellationId = insert(cancellation)
    // Each cursor is drained into a list and then closed by use. When several authorizations share
    // the atk, only the first one's transaction id is followed.
    val transaction = authorizationDao.getAuthorizationByAtk(cancellation.atk).use {
      val result = mutableListOf<AuthorizationEntity>()
      if(it != null && it.moveToFirst()) {
        while(!it.isAfterLast) {
          result.add(cursorToAuthorizationMapper(it))
          it.moveToNext()
        }
      }
      result
    }.first().transactionId.let { transactionId -> transactionDao.getTransactionById(transactionId) }.use {
      val result = mutableListOf<TransactionEntity>()
      if(it != null && it.moveToFirst()) {
        while(!it.isAfterLast) {
          result.add(cursorToTransactionMapper(it))
          it.moveToNext()
        }
      }
      result
    }.first()

    // Only the card's accountBalance changes, and the copies keep every other field as it was
    // read.
    transactionDao.updateTransaction(transaction.copy(card = transaction.card.copy(accountBalance = cardBalance)))

    return cancellationId
  }
}

internal const val SELECT_CANCELLATION_BY_ATK = "SELECT * FROM cancellations WHERE cancellation_atk =?"

/**
 * Result rows carry both cancellation and authorization columns, and each cancellation is matched
 * to the authorization with the same atk.
 */
internal const val SELECT_CANCELLATION_BY_TRANSACTION_ID =
  "SELECT * FROM cancellations JOIN authorizations ON authorization_atk = cancellation_atk WHERE authorization_transaction_id =?"
