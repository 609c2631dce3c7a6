/*
 * Lists the cardholder verification methods that an authentication record can name.
 */
package stone.providers.model.auth.payment

enum class AuthenticationMethodEnum {
    BYPASS, OFFLINE_PIN, ONLINE_PIN, PAPER_SIGNATURE, SIGNATURE_CAPTURE
}
