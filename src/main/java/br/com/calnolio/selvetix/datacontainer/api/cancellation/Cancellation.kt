/*
 * Holds one cancellation: its atk, text amount and timestamp.
 */
package br.com.calnolio.selvetix.datacontainer.api.cancellation

import java.util.Date

data class Cancellation(
    val atk: String,
    val amount: String,
    val dateTime: Date
)
