/*
 * Pairs an installment count with an installment type; each type keeps a lowercase nameValue that
 * the payment order request sends.
 */
package br.com.calnolio.sdk.android.invoice.domain.model

data class Installment(val installmentType: InstallmentType, val installmentNumber: Int) {
    enum class InstallmentType(val nameValue: String) {
        NONE("none"),
        MERCHANT("merchant"),
        ISSUER("issuer");
    }
}
