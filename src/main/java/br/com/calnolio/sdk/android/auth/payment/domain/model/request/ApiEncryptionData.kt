package br.com.calnolio.sdk.android.auth.payment.domain.model.request

/**
 * The enveloped online PIN block and the key it was ciphered with.
 */
interface ApiEncryptionData {
    val encryptionContentType: ApiEncryptionContentTypeEnum
    val keyDerivationId: String
    val encryptedKey: String
    val encryptedData: String
}
