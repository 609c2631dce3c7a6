/*
 * Customer details where account holder fields are nullable and wallet provider fields are
 * required.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.response

data class CustomerInfoResponse(
    val accountholderName: String?,
    val accountholderNumber: String?,
    val walletProviderName: String,
    val walletProviderId: String
)
