/*
 * Lambdas that turn ContentValues from provider inserts, or the current row of a Cursor, into
 * probe entities, reading each field by its column name. The ContentValues mappers feed the insert
 * paths of the two database providers.
 */
package br.com.calnolio.selvetix.datacontainer.data.probe

import android.content.ContentValues
import android.database.Cursor

/**
 * A missing key gives null. The nullable id accepts it, but a null in any other field fails when
 * the entity is built, because those parameters are non-null.
 */
val contentValuesToProbeRequestMapper = { contentValues: ContentValues ->
    ProbeRequestEntity(
        contentValues.getAsLong("probe_request_id"),
        contentValues.getAsLong("probe_request_transaction_id"),
        contentValues.getAsString("probe_request_status"),
        contentValues.getAsString("probe_request_date_time")
    )
}

val contentValuesToProbeRequiredMapper = { contentValues: ContentValues ->
    ProbeRequiredEntity(
        contentValues.getAsLong("probe_required_id"),
        contentValues.getAsLong("probe_required_transaction_id"),
        contentValues.getAsString("probe_required_reason"),
        contentValues.getAsString("probe_required_date_time"),
        contentValues.getAsInteger("probe_required_reason_code")
    )
}

val cursorToProbeRequestEntityMapper = { cursor: Cursor ->
    ProbeRequestEntity(
        cursor.getLong(cursor.getColumnIndex("probe_request_id")),
        cursor.getLong(cursor.getColumnIndex("probe_request_transaction_id")),
        cursor.getString(cursor.getColumnIndex("probe_request_status")),
        cursor.getString(cursor.getColumnIndex("probe_request_date_time"))
    )
}

/**
 * Reads only the row the cursor points at, so the caller must move the cursor first. The id here
 * is always set, since getLong returns a primitive.
 */
val cursorToProbeRequiredEntityMapper = { cursor: Cursor ->
    ProbeRequiredEntity(
        cursor.getLong(cursor.getColumnIndex("probe_required_id")),
        cursor.getLong(cursor.getColumnIndex("probe_required_transaction_id")),
        cursor.getString(cursor.getColumnIndex("probe_required_reason")),
        cursor.getString(cursor.getColumnIndex("probe_required_date_time")),
        cursor.getInt(cursor.getColumnIndex("probe_required_reason_code"))
    )
}
