/*
 * Immutable automatic receipt data, keeping its date as a Date and its rate as a Double.
 */
package br.com.selvetix.receiptgenerator.model.rav

import java.util.Date

data class AutomaticReceipt(
    val stoneCode: String,
    val merchantName: String,
    val date: Date,
    val taxIdentificationNumber: String,
    val taxIdentificationType: String,
    val ratePercent: Double
)
