/*
 * Pairs the chosen authentication mode with encryption data, which is null by default.
 */
package stone.providers.model.auth.payment

data class AuthenticationData(val authenticationMode: AuthenticationMethodEnum, val encryptionData: EncryptionData? = null)
