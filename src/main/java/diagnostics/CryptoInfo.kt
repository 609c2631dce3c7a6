package diagnostics

/**
 * The device's cryptography as the monitoring SDK reports it: TLS parameters (null when TLS could
 * not be set up), cipher algorithms, and the providers of AES and EC algorithms, each keyed by
 * "name/info/version" with its "type/algorithm/class" services.
 */
class CryptoInfo {
    var sslInfo: SslInfo? = null
        private set
    var ciphers: List<String> = emptyList()
        private set
    var aesProviders: Map<String, List<String>> = emptyMap()
        private set
    var ecProviders: Map<String, List<String>> = emptyMap()
        private set

    fun setSslInfo(info: SslInfo) {
        sslInfo = info
    }

    fun setCiphers(list: List<String>) {
        ciphers = list
    }

    fun setAesProviders(providers: Map<String, List<String>>) {
        aesProviders = providers
    }

    fun setEcProviders(providers: Map<String, List<String>>) {
        ecProviders = providers
    }
}
