/*
 * Holds the merchant identifier that CaptureApiRequest returns from getId.
 */
package stone.providers.model.auth.capture

data class MerchantInfo(val id: String)
