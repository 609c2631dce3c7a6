/*
 * Declares storage for required reversals: insert returns the new row id and both query methods
 * return a Cursor.
 */
package br.com.calnolio.selvetix.datacontainer.data.reversal

import androidx.sqlite.db.SupportSQLiteQuery as d_2
import android.database.Cursor

interface ReversalRequiredDao {

    fun insert(reversalRequired: ReversalRequiredEntity): Long

    fun getRequiredReversalByQuery(query: d_2): Cursor

    fun getReversalRequiredByTransactionId(transactionId:Long): Cursor
}
