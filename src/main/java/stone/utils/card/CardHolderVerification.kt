package stone.utils.card

/**
 * How the cardholder confirmed a transaction, as the receipt shows it.
 */
interface CardHolderVerification {
    fun wasApprovedWithPin(): Boolean
    fun isSignatureNeeded(): Boolean
}
