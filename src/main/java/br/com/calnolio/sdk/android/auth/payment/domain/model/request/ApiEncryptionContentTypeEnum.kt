/*
 * Enumerates six encryption content types as bare constants with no attached code string.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.request

enum class ApiEncryptionContentTypeEnum {
    PLAIN_DATA,
    SIGNED_DATA,
    ENVELOPE_DATA,
    DIGESTED_DATA,
    ENCRYPTED_DATA,
    AUTHENTICATED_DATA
}
