/*
 * Judges stripe transactions from the service code's third digit and from whether a CVV was
 * captured.
 */
package stone.utils.card

import stone.database.transaction.TransactionObject

class MagneticCardHolderVerification(
        transactionObject: TransactionObject
) : CardHolderVerification {

    /**
     * A missing code becomes "UNKNOWN", whose third character 'K' means no PIN.
     */
    private val serviceCode = transactionObject.serviceCode ?: "UNKNOWN"
    private val cvv = transactionObject.cvv ?: ""

    /**
     * A signature is needed only when neither PIN nor CVV applies.
     */
    override fun isSignatureNeeded(): Boolean =
            !this.wasApprovedWithPin() && cvv.isEmpty()

    fun needPassword(): Boolean {
        return serviceCode[2] == '0' || serviceCode[2] == '3' ||
                serviceCode[2] == '5' || serviceCode[2] == '6' || serviceCode[2] == '7'
    }

    override fun wasApprovedWithPin(): Boolean = this.needPassword()
}
