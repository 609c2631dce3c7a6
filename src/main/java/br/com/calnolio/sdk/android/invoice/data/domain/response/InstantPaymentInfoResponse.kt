/*
 * Holds one instant payment record; only id's presence is optional among identifiers, while
 * creation time, account and amount are required.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.response

import java.util.Date

data class InstantPaymentInfoResponse(
    val id: String?,
    val refusedAt: Date? = null,
    val approvedAt: Date? = null,
    val createdAt: Date,
    val accountId: String,
    val amount: Long,
    val fee: Int = 0,
    val paymentId: String? = null
)
