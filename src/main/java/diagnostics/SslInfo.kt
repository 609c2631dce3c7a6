package diagnostics

/**
 * The protocols and cipher suites a TLS context enables by default and those it supports.
 */
class SslInfo(
    val defaultProtocols: Array<String>,
    val defaultCipherSuites: Array<String>,
    val supportedProtocols: Array<String>,
    val supportedCipherSuites: Array<String>,
)
