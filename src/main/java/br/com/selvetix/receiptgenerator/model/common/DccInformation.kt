/*
 * Holds Dcc details: rate and markup come back exactly as the strings given, while the converted
 * amount is formatted from integer cents.
 */
package br.com.selvetix.receiptgenerator.model.common

import br.com.selvetix.receiptgenerator.helper.parseCentsToCurrency

data class DccInformation(
    val currencyCode: String,
    private val exchangeRate: String,
    private val markUp: String,
    private val convertedAmountInCents: Int,
) {
    fun exchangeRateFormatted() = exchangeRate

    fun markupFormatted() = markUp

    fun convertedAmountFormatted(): String = convertedAmountInCents.parseCentsToCurrency()
}
