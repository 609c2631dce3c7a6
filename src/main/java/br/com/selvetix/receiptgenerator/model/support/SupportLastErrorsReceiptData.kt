/*
 * Merchant details plus the recent error entries for one support receipt.
 */
package br.com.selvetix.receiptgenerator.model.support

data class SupportLastErrorsReceiptData(
    val address: String,
    val cnpj: String,
    val serialNumber: String,
    val merchantName: String,
    val lastErrors: List<SupportErrorItem>
)
