package br.com.selvetix.receiptgenerator.helper

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

private val brLocale = Locale("pt", "BR")

/**
 * Cents as a pt-BR amount without the currency symbol: 123456 gives "1.234,56". The receipt
 * strings put the symbol or currency code in front.
 */
fun parseCentsToCurrency(cents: Int): String = centsToAmount(cents.toLong())

@JvmName("parseCentsToCurrencyExt")
fun Int.parseCentsToCurrency(): String = parseCentsToCurrency(this)

/**
 * Cents as a pt-BR amount with the real symbol: 123456 gives "R$ 1.234,56".
 */
fun Long.parseCentsToReal(): String = "R$ " + centsToAmount(this)

private fun centsToAmount(cents: Long): String {
    val format = NumberFormat.getNumberInstance(brLocale)
    format.minimumFractionDigits = 2
    format.maximumFractionDigits = 2
    return format.format(BigDecimal.valueOf(cents, 2))
}
