/*
 * Storage contract for capture requests: an insert that returns the new row id, and three reads
 * that return raw Cursors.
 */
package br.com.calnolio.selvetix.datacontainer.data.capture

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery

interface CaptureRequestDao {

    fun insert(captureRequest: CaptureRequestEntity): Long

    fun getPendingCaptures(): Cursor?

    fun getCaptureRequestByTransactionId(transactionId: Long): Cursor?

    fun getCaptureRequestByQuery(query: SupportSQLiteQuery): Cursor?
}
