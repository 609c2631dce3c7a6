/*
 * Room access interface for the transactions table: inserts, updates and deletes take whole
 * TransactionEntity rows, while every read hands back a raw Cursor owned by the caller.
 */
package br.com.calnolio.selvetix.datacontainer.data.transaction

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface TransactionDao {

    @Insert
    fun insert(transactionEntity: TransactionEntity): Long

    @Query("SELECT * FROM transactions")
    fun getTransactions(): Cursor

    /**
     * Runs whichever prebuilt query it is given, which is how TransactionDatabaseProvider serves
     * filtered reads and finds rows to delete.
     */
    @RawQuery
    fun getTransactionsByQuery(query: SupportSQLiteQuery): Cursor

    @Update
    fun updateTransaction(transactionEntity: TransactionEntity)

    @Delete
    fun delete(transactionEntity: TransactionEntity): Int

    @Query("SELECT * FROM transactions WHERE transaction_id = :transactionId")
    fun getTransactionById(transactionId: Long): Cursor
}
