/*
 * Immutable row of full_receipt holding the columns the mapper reads, where id is the row key and
 * all fields are non-null.
 */
package br.com.calnolio.selvetix.datacontainer.data.fullreceipt

data class FullReceiptView(
    val id: Long,
    val companyAddressCity: String,
    val companyAddressState: String,
    val companyTaxType: String,
    val companyTaxNumber: String,
    val companyName: String,
    val aut: String,
    val arqc: String,
    val aid: String,
    val cardName: String,
    val stoneId: String,
    val transactionStatus: String
)
