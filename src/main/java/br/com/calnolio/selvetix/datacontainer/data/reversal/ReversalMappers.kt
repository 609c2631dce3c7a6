/*
 * Converts reversal records from Android storage types into entities. ContentValues come from
 * provider inserts and Cursor rows come from DAO queries. Each is read by fixed column names into
 * a ReversalRequestEntity or a ReversalRequiredEntity.
 */
package br.com.calnolio.selvetix.datacontainer.data.reversal

import android.content.ContentValues
import android.database.Cursor

/**
 * A key missing from the ContentValues reads as null. The id may be null, but a null transaction
 * id, status or date time fails the entity's non-null parameters.
 */
val contentValuesToReversalRequestMapper: ContentValues.() -> ReversalRequestEntity = {
    ReversalRequestEntity(
        getAsLong("reversal_request_id"),
        getAsLong("reversal_request_transaction_id"),
        getAsString("reversal_request_status"),
        getAsString("reversal_request_date_time")
    )
}

/**
 * Same null rules as the request mapper; the reason code is also read as a nullable Integer.
 */
val contentValuesToReversalRequiredMapper: ContentValues.() -> ReversalRequiredEntity = {
    ReversalRequiredEntity(
        getAsLong("reversal_required_id"),
        getAsLong("reversal_required_transaction_id"),
        getAsString("reversal_required_reason"),
        getAsString("reversal_required_date_time"),
        getAsInteger("reversal_required_reason_code")
    )
}

/**
 * Reads only the row the cursor currently points at, so the caller must position it first, for
 * example with moveToFirst.
 */
val cursorToReversalRequiredEntityMapper: Cursor.() -> ReversalRequiredEntity = {
    ReversalRequiredEntity(
        getLong(getColumnIndex("reversal_required_id")),
        getLong(getColumnIndex("reversal_required_transaction_id")),
        getString(getColumnIndex("reversal_required_reason")),
        getString(getColumnIndex("reversal_required_date_time")),
        getInt(getColumnIndex("reversal_required_reason_code"))
    )
}

/**
 * Like the required mapper, this reads only the cursor's current row.
 */
val cursorToReversalRequestEntityMapper: Cursor.() -> ReversalRequestEntity = {
    ReversalRequestEntity(
        getLong(getColumnIndex("reversal_request_id")),
        getLong(getColumnIndex("reversal_request_transaction_id")),
        getString(getColumnIndex("reversal_request_status")),
        getString(getColumnIndex("reversal_request_date_time"))
    )
}
