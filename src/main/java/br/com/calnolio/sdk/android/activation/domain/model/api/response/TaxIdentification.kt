/*
 * Pairs a tax identification type with its number, kept as a String.
 */
package br.com.calnolio.sdk.android.activation.domain.model.api.response

data class TaxIdentification(
    val type: TaxIdentificationType,
    val number: String
)
