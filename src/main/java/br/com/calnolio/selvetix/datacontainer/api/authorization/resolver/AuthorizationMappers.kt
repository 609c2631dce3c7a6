/*
 * Converts between authorization columns and Authorization objects. One lambda reads a cursor row,
 * another fills ContentValues for inserts, and a factory wraps the insert mapper to add a card
 * balance. Reads and writes must agree on column names and on the date text format.
 */
package br.com.calnolio.selvetix.datacontainer.api.authorization.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.authorization.Authorization
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate

/**
 * Reads only the cursor's current row, so the caller must position it first; the date string is
 * parsed with toDate, the counterpart of format used on write.
 */
val authorizationQueryMapper: (Cursor) -> Authorization = {
    cursor ->
    cursor.run {
        Authorization(
                transactionId = getLong(getColumnIndex("authorization_transaction_id")),
                atk = getString(getColumnIndex("authorization_atk")),
                amountAuthorized = getString(getColumnIndex("authorization_amount_authorized")),
                authorizationCode = getString(getColumnIndex("authorization_code")),
                dateTime = getString(getColumnIndex("authorization_date_time")).toDate()
        )
    }
}

val authorizationCommandMapper: (Authorization) -> ContentValues = {
    authorization ->
        ContentValues().apply {
            put("authorization_transaction_id", authorization.transactionId)
            put("authorization_atk", authorization.atk)
            put("authorization_amount_authorized", authorization.amountAuthorized)
            put("authorization_code", authorization.authorizationCode)
            put("authorization_date_time", authorization.dateTime.format())
        }
}

// Builds a command mapper that also stores the voucher card balance
val voucherAuthorizationCommandMapper: (String) -> ((Authorization) -> ContentValues) = {
    cardBalance -> {
        // Each outer call captures one cardBalance and returns a new mapper. The base values are
        // built first, so the balance is added on top of them.
        authorization: Authorization ->
            authorizationCommandMapper(authorization).apply {
                put("transaction_card_account_balance", cardBalance)
            }
        }
}
