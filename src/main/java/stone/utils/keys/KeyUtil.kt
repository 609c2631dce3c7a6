/*
 * Exposes key strings from native functions and maps five of them by StoneKeyType.
 */
package stone.utils.keys

object KeyUtil {
    // The key getters below are implemented in the native library.
    init {
        // Loaded on first access to the object, before any external getter runs.
        System.loadLibrary("native-lib")
    }

    /**
     * Rebuilt on every read, calling each getter again; the debug getters are left out.
     */
    val defaultKeys: Map<StoneKeyType, String>
        get() = mapOf(
            StoneKeyType.HMAC_SALT to getSalt(),
            StoneKeyType.OWL_EMAIL_KEY to getOwlEmailKey(),
            StoneKeyType.HMAC_KEY to getClientKey(),
            StoneKeyType.QRCODE_AUTHORIZATION to getQRCodeAuthorization(),
            StoneKeyType.QRCODE_PROVIDERID to getQRCodeProviderId()
        )

    external fun getClientKey(): String

    external fun getClientKeyDebug(): String

    external fun getOwlEmailKey(): String

    external fun getQRCodeAuthorization(): String

    external fun getQRCodeProviderId(): String

    external fun getSalt(): String

    external fun getSaltDebug(): String
}
