/*
 * Throwable for a transaction status that keeps status, msg and code as fields and puts all three
 * into its message, in the order status, code, msg.
 */
package br.com.calnolio.sdk.android.invoice.domain.exception

import br.com.calnolio.sdk.android.invoice.domain.model.response.TransactionStatusEnum

data class TransactionStatusException(
    val status: TransactionStatusEnum,
    val msg: String,
    val code: String
) : Throwable(message = "Invalid PaymentOrder - Status: $status, Code: $code, Msg: $msg")
