/*
 * Merchant identification shared by create and refund requests; affiliationId defaults to null
 * when omitted.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.request

data class MerchantInfoRequest(
        val sak: String,
        val stoneCode: String,
        val name: String,
        val document: String,
        val city: String,
        val mcc: String,
        val affiliationId: String? = null)
