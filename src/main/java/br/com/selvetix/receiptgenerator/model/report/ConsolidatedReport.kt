/*
 * Immutable consolidated report totals, all held as Long values.
 */
package br.com.selvetix.receiptgenerator.model.report

/**
 * totalAmount is its own field and is not computed here from the five per-kind amounts.
 */
data class ConsolidatedReport(
    val totalAmountCredit: Long,
    val totalAmountDebit: Long,
    val totalAmountVoucher: Long,
    val totalAmountWallet: Long,
    val totalAmountQrCode: Long,
    val totalAmount: Long,
    val totalNumberApprovedTransactions: Long,
    val totalNumberCancelledTransactions: Long,
)
