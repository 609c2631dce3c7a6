/*
 * Holds one authorization record: amount kept as text, time as a Date.
 */
package br.com.calnolio.selvetix.datacontainer.api.authorization

import java.util.Date

data class Authorization(
        val transactionId: Long,
        val atk: String,
        val amountAuthorized: String,
        val authorizationCode: String,
        val dateTime: Date
)
