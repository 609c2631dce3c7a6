/*
 * Converts ReversalRequired to and from the reversal_required_* columns, pairing a cursor-row
 * reader used by queries with a ContentValues writer used by inserts. The date column holds text
 * in the shared pattern from the resolver helpers: format writes it and toDate parses it.
 */
package br.com.calnolio.selvetix.datacontainer.api.reversal.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequired

/**
 * Reads each value by column name, so each column must be in the query's projection; the
 * transaction id column is also the one the resolver filters on.
 */
val reversalRequiredQueryMapper: (Cursor) -> ReversalRequired =
        { cursor ->
            ReversalRequired(
                    transactionId = cursor.getLong(
                            cursor.getColumnIndex("reversal_required_transaction_id")
                    ),
                    reason = cursor.getString(cursor.getColumnIndex("reversal_required_reason")),
                    dateTime = cursor.getString(
                            cursor.getColumnIndex(
                                    "reversal_required_date_time"
                            )
                    ).toDate(),
                    reasonCode = cursor.getInt(cursor.getColumnIndex("reversal_required_reason_code"))
            )
        }

val reversalRequiredCommandMapper: (ReversalRequired) -> ContentValues =
        { reversalRequired ->
            ContentValues().apply {
                put(
                        "reversal_required_transaction_id",
                        reversalRequired.transactionId
                )
                put("reversal_required_reason", reversalRequired.reason)
                put(
                        "reversal_required_date_time",
                        reversalRequired.dateTime.format()
                )
                // reasonCode is written as an Int and read back with getInt.
                put("reversal_required_reason_code", reversalRequired.reasonCode)
            }
        }
