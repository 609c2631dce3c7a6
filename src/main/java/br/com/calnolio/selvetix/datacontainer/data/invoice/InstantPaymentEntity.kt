/*
 * Holds an invoice's instant payment details; every field may be null.
 */
package br.com.calnolio.selvetix.datacontainer.data.invoice

data class InstantPaymentEntity (
    val instantPaymentId: String?,
    val amount: String?,
    val fee: Int?,
    val createdAt: String?,
    val approvedAt: String?,
    val refusedAt: String?
)
