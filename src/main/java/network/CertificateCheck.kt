package network

import java.net.URL

/**
 * Certificate pinning as SerializeAction (kinds 8 and 9) sees it: the chain cleaner that trims a
 * server's certificate chain to the trusted path.
 */
interface CertificateCheck {
    val chainCleaner: ChainCleaner?

    fun interface ChainCleaner {
        /** The chain of [certificates] presented for [hostname], cleaned. */
        fun b(hostname: String, certificates: List<*>): List<*>
    }
}

/** A TLS handshake: the certificates the server presented. */
interface HandshakeInfo {
    fun peerCertificates(): List<*>
}

/** The address a connection was made to. */
interface ServerAddress {
    val url: URL
}
