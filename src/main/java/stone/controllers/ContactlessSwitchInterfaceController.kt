package stone.controllers

import java.util.Date

/**
 * Suit le changement d'interface après une lecture sans contact (PICC).
 *
 * Un changement détecté reste valable pendant 60 secondes et uniquement pour
 * le même montant de transaction ; passé ce délai, le flux est réinitialisé.
 */
object ContactlessSwitchInterfaceController {
    private var lastSwitchIntefaceDetectedAt: Long = 0L
    private val EXPIRATION_TIME_IN_MILLISECONDS: Long = 60000
    private var lastTransactionAmount: String = ""

    private fun getCurrentTimestampInMilliseconds(): Long = Date().time // epoch in milliseconds
    private fun isInSwitchInterfaceFlow(): Boolean = !isSwitchInterfaceExpired()
    /**
     * Expired once now reaches the mark plus 60 s: marked at 1000 ms, it stays active up to 60999
     * and expires from 61000. After a reset the mark is 0, so it reads as expired.
     */
    private fun isSwitchInterfaceExpired(): Boolean = getCurrentTimestampInMilliseconds() >= (lastSwitchIntefaceDetectedAt + EXPIRATION_TIME_IN_MILLISECONDS)
    private fun resetFlowIfSwitchInterfaceIsExpired() {
        if (isSwitchInterfaceExpired()) resetFlow()
    }

    // Public functions
    /**
     * PICC == Proximity Integrated Circuit Card (Paiement sans contact)
     */
    fun markNewSwitchInterface(isPicc: Boolean, transactionAmount: String) {
        if (isPicc) {
            lastTransactionAmount = transactionAmount
            lastSwitchIntefaceDetectedAt = getCurrentTimestampInMilliseconds()
        } else { // Para MAG, EMV, ...
            resetFlow()
        }
    }

    fun resetFlow() {
        lastSwitchIntefaceDetectedAt = 0L
        lastTransactionAmount = ""
    }

    /**
     * Vrai si un changement d'interface PICC non expiré a été marqué pour ce même montant.
     */
    fun shouldNotifySwitchInterfaceToAuthoriser(transactionAmount: String): Boolean {
        // Resetting first clears a stale amount together with the expired mark.
        resetFlowIfSwitchInterfaceIsExpired()
        // Amounts must match exactly as strings.
        return isInSwitchInterfaceFlow() && transactionAmount == lastTransactionAmount
    }
}
