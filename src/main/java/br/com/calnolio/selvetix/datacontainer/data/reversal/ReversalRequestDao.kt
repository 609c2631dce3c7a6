/*
 * Declares storage for reversal requests: insert returns the new row id and both query methods
 * return a Cursor.
 */
package br.com.calnolio.selvetix.datacontainer.data.reversal

import androidx.sqlite.db.SupportSQLiteQuery as d_2
import android.database.Cursor

interface ReversalRequestDao {

    fun insert(reversalRequest: ReversalRequestEntity): Long

    fun getReversalRequestByQuery(query: d_2): Cursor

    fun getReversalRequestByTransactionId(transactionId:Long): Cursor
}
