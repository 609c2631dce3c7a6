/*
 * One error's code and message, tied to a transaction id and a time.
 */
package br.com.calnolio.selvetix.datacontainer.api.errorinformation

import java.util.Date

data class ErrorInformation(
    val code: String,
    val transactionId: Long,
    val message: String,
    val dateTime: Date
)
