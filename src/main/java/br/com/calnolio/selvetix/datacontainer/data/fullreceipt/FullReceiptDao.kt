/*
 * Room DAO that reads the full_receipt table as raw Cursors: all rows, one row by full_receipt_id,
 * or rows from SQL the caller builds.
 */
package br.com.calnolio.selvetix.datacontainer.data.fullreceipt

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface FullReceiptDao {

    @Query(
        """
        SELECT *
        FROM full_receipt
        """
    )
    fun getFullReceipt(): Cursor

    @Query(
        """
        SELECT *
        FROM full_receipt
        WHERE full_receipt_id = :receiptId
        """
    )
    fun getFullReceiptById(receiptId: Long): Cursor

    /**
     * Room runs whatever SQL the passed query holds, so it is the caller that must target
     * full_receipt.
     */
    @RawQuery
    fun getFullReceiptByQuery(query: SupportSQLiteQuery): Cursor
}
