/*
 * Immutable spot receipt data whose fields are all Strings, including the amounts and dates.
 */
package br.com.selvetix.receiptgenerator.model.rav

/**
 * Only amountRequest and dateReceivement may be null; every other field is required.
 */
data class SpotReceipt(
    val stoneCode: String,
    val merchantName: String,
    val dateRequest: String,
    val taxIdentification: String,
    val lastStatus: String,
    val lastAmount: String,
    val amountRequest: String?,
    val rateLabel: String,
    val rateAmount: String,
    val dateReceivement: String?,
    val messageRequest: String
)
