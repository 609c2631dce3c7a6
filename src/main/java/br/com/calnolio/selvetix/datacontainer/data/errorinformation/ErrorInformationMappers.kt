/*
 * Converts a ContentValues or a Cursor row into an ErrorInformationEntity, using the column names
 * the entity declares.
 */
package br.com.calnolio.selvetix.datacontainer.data.errorinformation

import android.content.ContentValues
import android.database.Cursor

/**
 * A missing id key gives null, which is allowed. A missing code, transaction id, message or date
 * time key puts null into a non-null field, which throws NullPointerException.
 */
val contentValuesToErrorInformationEntityMapper = { contentValues: ContentValues ->
    ErrorInformationEntity(
        id = contentValues.getAsLong("error_information_id"),
        code = contentValues.getAsString("error_information_code"),
        transactionId = contentValues.getAsLong("error_information_transaction_id"),
        message = contentValues.getAsString("error_information_message"),
        dateTime = contentValues.getAsString("error_information_date_time")
    )
}

/**
 * The cursor must already be on a row. getColumnIndex returns -1 for an absent column, and reading
 * column -1 throws, so the row must contain all five columns.
 */
val cursorToErrorInformationEntityMapper = { cursor: Cursor ->
    ErrorInformationEntity(
        id = cursor.getLong(cursor.getColumnIndex("error_information_id")),
        code = cursor.getString(cursor.getColumnIndex("error_information_code")),
        transactionId = cursor.getLong(cursor.getColumnIndex("error_information_transaction_id")),
        message = cursor.getString(cursor.getColumnIndex("error_information_message")),
        dateTime = cursor.getString(cursor.getColumnIndex("error_information_date_time"))
    )
}
