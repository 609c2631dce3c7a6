/*
 * Holds the data read from a payment card for a transaction, including how the card was entered,
 * its brand id and name, and the cardholder.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction

data class Card(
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
    val entryMode: EntryMode,
    val cardHolder: CardHolder,
    val serviceCode: String
) {
    enum class EntryMode {
        UNKNOWN,
        ICC,
        MAG,
        PICC,
        PICC_MAG,
        QR_CODE
    }
}
