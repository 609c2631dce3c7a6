/*
 * Holds one receipt row as built by the cursor mapper, with every field a non-null String in the
 * order the mapper passes them.
 */
package br.com.calnolio.selvetix.datacontainer.api.fullreceipt

data class FullReceiptQuery(
    val id: String,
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
