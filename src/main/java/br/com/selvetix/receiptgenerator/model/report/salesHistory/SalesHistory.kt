/*
 * Groups one merchant's sales history with its address, identifiers, a verification date held as a
 * String, and its transactions.
 */
package br.com.selvetix.receiptgenerator.model.report.salesHistory

import br.com.selvetix.receiptgenerator.model.common.Address

data class SalesHistory(
    val address: Address,
    val cnpj: String,
    val serialNumber: String,
    val verifyDate: String,
    val salesHistoryTransactionList: List<SalesHistoryTransaction>,
    val merchantName: String
)
