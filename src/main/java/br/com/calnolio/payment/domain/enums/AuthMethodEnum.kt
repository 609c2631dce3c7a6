package br.com.calnolio.payment.domain.enums

/**
 * How the cardholder was verified (the card's CVM result): no verification, bypassed PIN,
 * signature, offline PIN (checked by the card), online PIN (sent to the issuer) or a PIN checked on
 * the consumer's device.
 */
enum class AuthMethodEnum {
    NONE,
    BYPASS,
    SIGNATURE,
    OFFLINE,
    ONLINE,
    ON_DEVICE
}
