/*
 * Holds a merchant's stone code, name and city, all non-null strings.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.response

data class MerchantInfoResponse(
    val stoneCode: String,
    val name: String,
    val city: String
)
