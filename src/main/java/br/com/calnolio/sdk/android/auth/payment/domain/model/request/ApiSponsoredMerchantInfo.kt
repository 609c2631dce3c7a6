package br.com.calnolio.sdk.android.auth.payment.domain.model.request

/**
 * The sponsored (sub-)merchant a facilitator sells for; every field may be absent.
 */
interface ApiSponsoredMerchantInfo {
    val city: String?
    val postalAddress: String?
    val streetName: String?
    val taxIdentificationNumber: String?
    val registeredIdentifier: String?
    val merchantCategoryCode: String?
}
