/*
 * Holds per-connection settings: two timeouts measured in one shared time unit, plus header and
 * query maps that callers extend in place.
 */
package br.com.calnolio.sdk.android.transport.domain.connection.model

import br.com.calnolio.sdk.android.transport.FeatureToggleConfig
import java.util.concurrent.TimeUnit

data class ConnectionData(
    val connectTimeout: Int = 10,
    val readTimeout: Int = 60,
    val timeUnit: TimeUnit = TimeUnit.SECONDS,
    val headers: MutableMap<String, String> = defaultHeaders(),
    val queries: MutableMap<String, String> = mutableMapOf()
) {

    companion object {
        /**
         * Runs on each default use, so each instance built with it gets its own map;
         * Accept-Encoding is added only when the feature toggle is on.
         */
        private fun defaultHeaders(): MutableMap<String, String> {
            val requestHeaders = mutableMapOf(
                "Content-Type" to "application/xml"
            )
            if (FeatureToggleConfig.USE_ACCEPT_ENCODING_IDENTITY) {
                requestHeaders["Accept-Encoding"] = "identity"
            }
            return requestHeaders
        }
    }

    fun addHeader(key: String, value: String) {
        // Replaces any earlier value under the same key.
        headers[key] = value
    }

    fun addQuery(key: String, value: String) {
        queries[key] = value
    }
}
