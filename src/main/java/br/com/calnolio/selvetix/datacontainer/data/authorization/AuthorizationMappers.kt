/*
 * Builds AuthorizationEntity values from ContentValues and from Cursor rows. Both use the same
 * column keys, so provider inserts and query results share one naming scheme.
 */
package br.com.calnolio.selvetix.datacontainer.data.authorization

import android.content.ContentValues
import android.database.Cursor

/**
 * getAsLong and getAsString return null for missing keys. Only id accepts null, so a missing
 * transaction id or string field throws a NullPointerException at the constructor call.
 */
val contentValuesToAuthorizationMapper: (ContentValues) -> AuthorizationEntity = { contentValues ->
    val id = contentValues.getAsLong("authorization_id")
    val transactionId = contentValues.getAsLong("authorization_transaction_id")
    val amountAuthorized = contentValues.getAsString("authorization_amount_authorized")
    val atk = contentValues.getAsString("authorization_atk")
    val authorizationCode = contentValues.getAsString("authorization_code")
    val dateTime = contentValues.getAsString("authorization_date_time")

    AuthorizationEntity(id, transactionId, atk, amountAuthorized, authorizationCode, dateTime)
}

/**
 * Reads the cursor's current row, so the caller must position it on a row first. Each column is
 * found by name, so its position in the projection does not matter.
 */
val cursorToAuthorizationMapper: (Cursor) -> AuthorizationEntity = { cursor ->
    val id = cursor.getLong(cursor.getColumnIndex("authorization_id"))
    val amountAuthorized = cursor.getString(cursor.getColumnIndex("authorization_amount_authorized"))
    val atk= cursor.getString(cursor.getColumnIndex("authorization_atk"))
    val authorizationCode = cursor.getString(cursor.getColumnIndex("authorization_code"))
    val dateTime = cursor.getString(cursor.getColumnIndex("authorization_date_time"))
    val transactionId = cursor.getLong(cursor.getColumnIndex("authorization_transaction_id"))

    AuthorizationEntity(id, transactionId,atk, amountAuthorized, authorizationCode, dateTime)
}
