/*
 * Converts ErrorInformation to ContentValues for insert, and back from a cursor row, keyed by
 * column name.
 */
package br.com.calnolio.selvetix.datacontainer.api.errorinformation.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.errorinformation.ErrorInformation
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate

internal val errorInformationCommandMapper: (ErrorInformation) -> ContentValues = {
    ContentValues().apply {
        put("error_information_code", it.code)
        put("error_information_transaction_id", it.transactionId)
        put("error_information_message", it.message)
        // The date is stored as the text from format, and the query mapper reads it back with
        // toDate, so the two must stay paired.
        put("error_information_date_time", format(it.dateTime))
    }
}

/**
 * Reads only the cursor's current row; the caller moves the cursor.
 */
internal val errorInformationQueryMapper: (Cursor) -> ErrorInformation = {
    with(it) {
        ErrorInformation(
            code = getString(getColumnIndex("error_information_code")),
            transactionId = getLong(getColumnIndex("error_information_transaction_id")),
            message = getString(getColumnIndex("error_information_message")),
            dateTime = toDate(getString(getColumnIndex("error_information_date_time")))
        )
    }
}
