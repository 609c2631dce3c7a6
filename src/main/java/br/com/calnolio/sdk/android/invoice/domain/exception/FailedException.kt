/*
 * Throwable whose optional message, null by default, becomes its Throwable message.
 */
package br.com.calnolio.sdk.android.invoice.domain.exception

data class FailedException(private val invoiceMsg: String? = null): Throwable(invoiceMsg)
