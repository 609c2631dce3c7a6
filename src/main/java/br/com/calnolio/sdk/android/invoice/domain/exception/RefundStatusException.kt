/*
 * Throwable for a refund status; its message joins the status and msg, with msg on a new line.
 */
package br.com.calnolio.sdk.android.invoice.domain.exception

import br.com.calnolio.sdk.android.invoice.data.domain.response.RefundStatusEnum

data class RefundStatusException(val status: RefundStatusEnum, val msg: String):
    Throwable(message = "Invalid Refund - Status: $status, Msg: \n$msg")
