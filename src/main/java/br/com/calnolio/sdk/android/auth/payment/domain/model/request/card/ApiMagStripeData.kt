package br.com.calnolio.sdk.android.auth.payment.domain.model.request.card

/**
 * Magnetic stripe tracks and the typed security code.
 */
interface ApiMagStripeData {
    val magTrack1: String
    val magTrack2: String
    val magTrack3: String
    val securityCode: String?
}
