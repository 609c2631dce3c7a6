/*
 * Converts between Cancellation objects and provider rows keyed by cancellation_* columns. Command
 * mappers build ContentValues for inserts, and the query mapper rebuilds a Cancellation from a
 * cursor row. Dates leave as text through format and return through toDate, so those two must
 * agree.
 */
package br.com.calnolio.selvetix.datacontainer.api.cancellation.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.cancellation.Cancellation
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate

val cancellationCommandMapper: (Cancellation) -> ContentValues = { cancellation: Cancellation ->
    val valuesCancellation = ContentValues()
    valuesCancellation.put("cancellation_atk", cancellation.atk)
    valuesCancellation.put("cancellation_amount", cancellation.amount)
    valuesCancellation.put("cancellation_date_time", format(cancellation.dateTime))
    valuesCancellation
}

/**
 * Reads only the cursor's current row and never moves the cursor, so the caller drives iteration.
 */
val cancellationQueryMapper: (Cursor) -> Cancellation = { cursor ->
    val atk = cursor.getString(cursor.getColumnIndex("cancellation_atk"))
    val amount = cursor.getString(cursor.getColumnIndex("cancellation_amount"))
    val dateTime = cursor.getString(cursor.getColumnIndex("cancellation_date_time"))
    Cancellation(atk = atk, amount = amount, dateTime = toDate(dateTime))
}

/**
 * Curried: passing "10.00" yields a mapper whose values hold the three base columns plus
 * cancellation_card_balance = "10.00".
 */
val cancellationWithCardBalanceCommandMapper: (String) -> (Cancellation) -> ContentValues =
    { cardBalance: String ->
        { cancellation: Cancellation ->
            val values = cancellationCommandMapper(cancellation)
            values.put("cancellation_card_balance", cardBalance)
            values
        }
    }
