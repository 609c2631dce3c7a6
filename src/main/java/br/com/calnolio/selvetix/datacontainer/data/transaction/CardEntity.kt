/*
 * Immutable value holder for a transaction's card data, with the cardholder's contact details
 * nested as a CardHolderEntity; every field is non-null.
 */
package br.com.calnolio.selvetix.datacontainer.data.transaction

data class CardEntity(
    val pan: String,
    val aid: String,
    val cvm: String,
    val cardholderName: String,
    val cardholderNameExtended: String,
    val transactionType: String,
    val voucherType: String,
    val appLabel: String,
    val brandId: Int,
    val brandName: String,
    val accountBalance: String,
    val entryMode: String,
    val cardHolder: CardHolderEntity,
    val serviceCode: String,
)
