/*
 * Keeps every value as a string; reconnections defaults to "0", the others to empty.
 */
package stone.providers.model.auth.payment

data class NetworkUsage(
        var download: String = "",
        var upload: String = "",
        var reconnections: String = "0",
        var rssi: String = ""
)
