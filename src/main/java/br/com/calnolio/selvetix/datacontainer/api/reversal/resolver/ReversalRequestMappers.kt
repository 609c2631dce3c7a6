/*
 * Converts ReversalRequest to and from the reversal_request_* columns. The command mapper fills
 * ContentValues for inserts, and the query mapper rebuilds an object from the current cursor row.
 * Both sides use the same column names and text forms, so a request that was written can be read
 * back.
 */
package br.com.calnolio.selvetix.datacontainer.api.reversal.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequest

val reversalRequestCommandMapper: (ReversalRequest) -> ContentValues =
        { reversalRequest: ReversalRequest ->
            ContentValues().apply {
                put(
                        "reversal_request_transaction_id",
                        reversalRequest.transactionId
                )
                // Status is stored by enum name, so BACKOFF_ERROR is stored as the text
                // "BACKOFF_ERROR".
                put(
                        "reversal_request_status",
                        reversalRequest.status.name
                )
                put(
                        "reversal_request_date_time",
                        reversalRequest.dateTime.format()
                )
            }
        }

/**
 * valueOf throws IllegalArgumentException when the stored status text is not an exact constant
 * name, and toDate throws when the date text does not match the shared pattern.
 */
val reversalRequestQueryMapper: (Cursor) -> ReversalRequest =
        { cursor ->
            ReversalRequest(
                    transactionId = cursor.getLong(
                            cursor.getColumnIndex(
                                    "reversal_request_transaction_id"
                            )
                    ),
                    status = ReversalRequest.Status.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex(
                                            "reversal_request_status"
                                    )
                            )
                    ),
                    dateTime = cursor.getString(
                            cursor.getColumnIndex("reversal_request_date_time")
                    ).toDate()
            )
        }
