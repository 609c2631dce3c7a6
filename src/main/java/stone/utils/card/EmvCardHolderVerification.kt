/*
 * Derives the cardholder verification method once, at construction, from the transaction's CVM
 * result string. The signature and PIN checks then read only that stored value.
 */
package stone.utils.card

import stone.application.enums.CardholderVerificationMethod
import stone.database.transaction.TransactionObject

class EmvCardHolderVerification(
        transactionObject: TransactionObject
) : CardHolderVerification {

    /**
     * Initialised from the constructor argument, so the transaction is not kept after
     * construction.
     */
    val cvm: CardholderVerificationMethod = checkCvmResults(transactionObject.cvm)

    /**
     * A null value or non-hex first characters give NoCvmRequired, so neither check below returns
     * true. Otherwise the low six bits pick the method, e.g. "1F" gives 31.
     */
    private fun checkCvmResults(cvm: String?): CardholderVerificationMethod {
        return cvm?.substring(0, 2)?.toIntOrNull(16)?.let {
            CardholderVerificationMethod.getByCode(it and 63)
        } ?: CardholderVerificationMethod.NoCvmRequired
    }

    /**
     * The combined PIN-plus-signature methods count as signature here.
     */
    override fun isSignatureNeeded(): Boolean =
            when (cvm) {
                CardholderVerificationMethod.Signature -> true
                CardholderVerificationMethod.PlainPinByIccPlusSignature -> true
                CardholderVerificationMethod.EncryptedPinByIccPlusSignature -> true
                else -> false
            }

    /**
     * Those combined methods are not counted as PIN approval, so a transaction can need a
     * signature without reporting PIN approval.
     */
    override fun wasApprovedWithPin(): Boolean =
            when (cvm) {
                CardholderVerificationMethod.EncryptedPinByIcc -> true
                CardholderVerificationMethod.EncryptedPinOnline -> true
                CardholderVerificationMethod.PlainPinByIcc -> true
                else -> false
            }
}
