package br.com.calnolio.sdk.android.transport

/**
 * Transport feature toggles, read when each connection's default headers are built.
 */
object FeatureToggleConfig {
    /** Asks servers for uncompressed replies (Accept-Encoding: identity); off, gzip is decoded. */
    const val USE_ACCEPT_ENCODING_IDENTITY = false

}
