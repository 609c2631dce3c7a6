/*
 * Carries a sub-merchant's city, address, tax, identifier and category codes as an
 * ApiSponsoredMerchantInfo implementation.
 */
package stone.providers.model.auth.payment

import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiSponsoredMerchantInfo

/**
 * Every property is read-only and nullable, so unknown values stay null.
 */
data class SubMerchantInfo(
    override val city: String?,
    override val postalAddress: String?,
    override val streetName: String?,
    override val taxIdentificationNumber: String?,
    override val registeredIdentifier: String?,
    override val merchantCategoryCode: String?
): ApiSponsoredMerchantInfo
