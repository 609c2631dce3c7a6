/*
 * Keys that KeyUtil.defaultKeys fills from its native getters.
 */
package stone.utils.keys

enum class StoneKeyType {
    OWL_EMAIL_KEY,
    HMAC_SALT,
    HMAC_KEY,
    QRCODE_AUTHORIZATION,
    QRCODE_PROVIDERID
}
