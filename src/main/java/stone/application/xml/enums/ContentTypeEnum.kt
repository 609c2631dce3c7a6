package stone.application.xml.enums

/**
 * Kind of a protected content block in the acquirer messages.
 */
enum class ContentTypeEnum {
    PlainData,
    SignedData,
    EnvelopedData,
    DigestedData,
    EncryptedData,
    AuthenticatedData
}
