/*
 * Immutable record of one sale in the history, holding the original, cancelled and final amounts
 * as Long values, card brand, status, approval and optional cancellation dates, and modality
 * labels.
 */
package br.com.calnolio.selvetix.datacontainer.data.saleshistory

data class SalesHistoryView(
    val id: Long,
    val amount: Long,
    val cancelledAmount: Long,
    val finalAmount: Long,
    val cardBrandId: Int,
    val cardBrandName: String,
    val transactionStatus: String,
    val approvalDate: String,
    val cancelledDate: String?,
    val stoneId: String,
    val reducedModality: String,
    val extendedModality: String,
    val hasMultipleCancellations: Boolean,
    val isInstantPaymentTransaction: Boolean,
    val cardPan: String,
    val qualifier: String
)
