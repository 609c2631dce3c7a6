package stone.utils.card

/**
 * QR code payments are confirmed in the payer's app: no PIN, no signature.
 */
class QrCodeVerification : CardHolderVerification {
    override fun wasApprovedWithPin(): Boolean = false
    override fun isSignatureNeeded(): Boolean = false
}
