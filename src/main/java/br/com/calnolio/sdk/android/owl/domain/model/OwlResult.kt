/*
 * Outcome is either the singleton Success or an Error with nullable details.
 */
package br.com.calnolio.sdk.android.owl.domain.model

sealed class OwlResult {
    object Success: OwlResult()
    data class Error(val reason: String?, val aditionalInfo: String?): OwlResult()
}
