/*
 * Picks how cardholder verification is judged from the transaction's entry mode: chip and
 * contactless read EMV CVM results, while stripe modes read the service code and CVV.
 */
package stone.utils.card

import stone.application.enums.EntryMode
import stone.database.transaction.TransactionObject

class CardVerificationFactory {
    companion object {
        @JvmStatic
        @Throws(Exception::class)
        fun getCardVerificationInstance(transactionObject: TransactionObject): CardHolderVerification {
            // Entry modes not listed, such as UNKNOWN, throw rather than falling back to a
            // default.
            return when (transactionObject.entryMode) {
                EntryMode.CHIP_N_PIN, EntryMode.CONTACTLESS -> EmvCardHolderVerification(transactionObject)
                EntryMode.MAGNETIC_STRIPE, EntryMode.CONTACTLESS_MAG -> MagneticCardHolderVerification(transactionObject)
                EntryMode.QRCODE -> QrCodeVerification()
                else -> throw Exception("Error on build receipt: Entry mode is UNKNOWN!")
            }
        }
    }
}
