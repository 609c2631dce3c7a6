/*
 * Two mappers build a CaptureRequestEntity from the same three capture_request_* columns: one
 * reads ContentValues for inserts, the other reads a Cursor's rows.
 */
package br.com.calnolio.selvetix.datacontainer.data.capture

import android.content.ContentValues
import android.database.Cursor

val contentValuesToCaptureRequest: (ContentValues) -> (CaptureRequestEntity) = { contentValues ->
    CaptureRequestEntity(
            contentValues.getAsLong("capture_request_id"),
            contentValues.getAsLong("capture_request_transaction_id"),
            contentValues.getAsString("capture_request_icc_related_data")
    )
}

/**
 * Reads only the row the cursor currently points at, so moving the cursor is left to the caller.
 */
val cursorToCaptureRequestEntityMapper: (Cursor) -> (CaptureRequestEntity) = { cursor ->
    CaptureRequestEntity(
            cursor.getLong(cursor.getColumnIndex("capture_request_id")),
            cursor.getLong(cursor.getColumnIndex("capture_request_transaction_id")),
            cursor.getString(cursor.getColumnIndex("capture_request_icc_related_data"))
    )
}
