/*
 * Carries one card's transaction data as an immutable value, nesting a CardHolder for the holder's
 * email.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction

/**
 * All fourteen properties are required and non-null, and none has a default.
 */
data class CardCommand(
    val pan: String,
    val aid: String,
    val cvm: String,
    val cardholderName: String,
    val cardholderNameExtended: String,
    val transactionType: TransactionType,
    val voucherType: VoucherType,
    val appLabel: String,
    val brandId: Int,
    val brandName: String,
    val accountBalance: String,
    val entryMode: Card.EntryMode,
    val cardHolder: CardHolder,
    val serviceCode: String
)
