/*
 * Declares queries and inserts for authorization records, plus a default method that stores one
 * and updates the balance on its transaction's card.
 */
package br.com.calnolio.selvetix.datacontainer.data.authorization

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDao
import br.com.calnolio.selvetix.datacontainer.data.transaction.cursorToTransactionMapper

interface AuthorizationDao {

    fun getAuthorizationByQuery(query: SupportSQLiteQuery): Cursor

    fun insert(authorization: AuthorizationEntity): Long

    /**
     * Inserts first, then reads the linked transaction, replaces only its card's accountBalance
     * and saves it, and returns the new authorization's id.
     */
    fun insertWithCardBalance(transactionDao: TransactionDao, authorization: AuthorizationEntity, cardBalance: String): Long {
        val authorizationId = insert(authorization)

        // The transaction is read by the authorization's transactionId.
        val transactionCursor = transactionDao.getTransactionById(authorization.transactionId)
        val transaction = cursorToTransactionMapper(transactionCursor)
        val newTransaction = transaction.copy(card = transaction.card.copy(accountBalance = cardBalance))
        transactionDao.updateTransaction(newTransaction)

        return authorizationId
    }

    fun getAuthorizationByAtk(atk : String) : Cursor

    fun getAuthorizationByTransactionId(transactionId : Long) : Cursor
}
