/*
 * Immutable per-brand report totals as Long values; totalAmount is stored as given, not derived
 * from the approved and cancelled amounts.
 */
package br.com.selvetix.receiptgenerator.model.report

data class DetailedReportByBrand(
    val subTitle: String,
    val totalAmountApproved: Long,
    val totalAmountCancelled: Long,
    val totalAmount: Long,
    val totalNumberApprovedTransactions: Long,
    val totalNumberCancelledTransactions: Long
)
