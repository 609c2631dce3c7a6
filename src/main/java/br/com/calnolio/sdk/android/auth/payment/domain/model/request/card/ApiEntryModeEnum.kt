/*
 * Pairs each card entry mode with a four-letter code held in value.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.request.card

enum class ApiEntryModeEnum(val value: String) {
    ICC("CICC"),
    MAG("MGST"),
    PICC("ECTL"),
    PICC_MAG("CTLS")
}
