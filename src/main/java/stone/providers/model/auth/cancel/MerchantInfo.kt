/*
 * Holds the merchant id that CancellationApiRequest exposes as its id.
 */
package stone.providers.model.auth.cancel

data class MerchantInfo(
    val id: String
)
