package br.com.calnolio.sdk.android.auth.cancel.domain.model.request

/**
 * The merchant the original transaction belongs to.
 */
interface ApiMerchantInfo {
    val id: String
}
