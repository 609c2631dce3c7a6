/*
 * Wraps the merchant identifier that ReversionApiRequest returns as ApiMerchantInfo.id.
 */
package stone.providers.model.auth.revert

data class MerchantInfo(
    val id: String
)
