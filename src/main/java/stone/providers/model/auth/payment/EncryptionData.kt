/*
 * Groups encrypted data with its encrypted key, key derivation id and content type.
 */
package stone.providers.model.auth.payment

import stone.application.xml.enums.ContentTypeEnum

data class EncryptionData(
    val encryptionContentType: ContentTypeEnum,
    val keyDerivationId: String,
    val encryptedKey: String,
    val encryptedData: String
)
