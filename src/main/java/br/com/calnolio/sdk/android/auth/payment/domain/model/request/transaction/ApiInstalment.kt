package br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction

/**
 * Instalment plan: the number of payments and whether the issuer charges interest.
 */
interface ApiInstalment {
    val total: Int
    fun hasInterest(): Boolean
}
