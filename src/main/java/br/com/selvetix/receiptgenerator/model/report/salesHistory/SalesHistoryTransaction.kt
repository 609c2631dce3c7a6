/*
 * Describes one sale in a sales history, with a Date timestamp and a whole-number Long amount.
 */
package br.com.selvetix.receiptgenerator.model.report.salesHistory

import java.util.Date

data class SalesHistoryTransaction(
    val modality: String,
    val brand: String,
    val date: Date,
    val status: String,
    val amount: Long
)
