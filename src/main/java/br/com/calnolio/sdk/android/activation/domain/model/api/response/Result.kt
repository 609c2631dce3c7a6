/*
 * Sealed outcome: Error carries reason and additionalInfo, Success carries a Merchant, so a when
 * over both needs no else.
 */
package br.com.calnolio.sdk.android.activation.domain.model.api.response

sealed class Result {
    data class Error(
        val reason: String,
        val additionalInfo: String
    ) : Result()

    data class Success(
        val merchant: Merchant
    ) : Result()
}
