/*
 * Two tax identification kinds, CPF and CNPJ; a when covering both is exhaustive.
 */
package br.com.calnolio.sdk.android.activation.domain.model.api.response

enum class TaxIdentificationType {
    CPF,
    CNPJ
}
