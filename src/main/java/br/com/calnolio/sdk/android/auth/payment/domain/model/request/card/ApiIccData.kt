package br.com.calnolio.sdk.android.auth.payment.domain.model.request.card

/**
 * Chip data: track 2 equivalent and the EMV related data (TLV, hex).
 */
interface ApiIccData {
    val iccTrack2: String
    val emvData: String
}
