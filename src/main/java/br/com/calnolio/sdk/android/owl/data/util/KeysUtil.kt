/*
 * Holds the mail-service API key for the whole process, adding a "Bearer " prefix when the key is
 * stored and checking it is non-empty when it is read.
 */
package br.com.calnolio.sdk.android.owl.data.util

import br.com.calnolio.sdk.android.owl.domain.model.ShippingType

internal object KeysUtil {

    /**
     * Starts empty, so getApiKey throws IllegalStateException until setApiKey has stored a
     * non-empty key; an empty key passed in keeps it empty.
     */
    private var SENDGRID_API_KEY: String = ""

    // Prefixes a non-empty key with "Bearer " unless it already starts with it
    private fun validateKeyBearer(key: String): String {
        // Example: "abc" becomes "Bearer abc", "Bearer abc" is kept as is, and "" stays "".
        return if (key.take(7) != "Bearer " && key.isNotEmpty()) "Bearer $key" else key
    }

    fun getApiKey(shippingType: ShippingType): String {
        return when (shippingType) {
            ShippingType.SENDGRID_HTML -> {
                if (SENDGRID_API_KEY.isEmpty()) error("Attempting SendGrid API call but did not set api authentication key previously: use OwlProvider.setApiKey with a non empty value")
                SENDGRID_API_KEY
            }
        }
    }

    fun setApiKey(shippingType: ShippingType, key: String) {
        when (shippingType) {
            ShippingType.SENDGRID_HTML -> {
                SENDGRID_API_KEY = validateKeyBearer(key)
            }
        }
    }
}
