package security

/**
 * The keys the SDK signs and authenticates with: the HMAC key id and secret (activation and
 * request signing), the e-mail service API key, and the QR-code wallet's authorization and
 * provider id. Fields are plain JVM fields, as Java callers read them directly.
 */
class SdkKeyConfig(
    @JvmField val keyId: String,
    @JvmField val secretKey: String,
    @JvmField val apiKey: String,
    @JvmField val authorization: String,
    @JvmField val providerId: String
) {
    /** The wallet credentials under the names the QR-code callers use. */
    val walletId: String
        get() = authorization

    val walletKey: String
        get() = providerId

    /** The client (HMAC) key, under the name the activation signer reads. */
    val appKey: String
        get() = keyId
}
