/*
 * Declares the Retrofit endpoint for sending mail: a suspending POST to MAIL_SEND, resolved
 * against BASE_URL, with the request serialised as the JSON body. It returns Response<Unit>, so a
 * non-2xx status is left for the caller to check instead of being thrown.
 */
package br.com.calnolio.sdk.android.owl.data.repository.sendgrid

import br.com.calnolio.sdk.android.owl.data.model.sendgrid.SendGridHtmlRequest
import br.com.calnolio.sdk.android.owl.data.util.KeysUtil
import br.com.calnolio.sdk.android.owl.domain.model.ShippingType

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface SendGridApi {
    /**
     * When the caller omits the Authorization value, it is read from KeysUtil on every call, so an
     * unset key fails before any request goes out.
     */
    @POST("$MAIL_SEND")
    suspend fun sendEmail(
        @Header("Authorization") authorization: String = KeysUtil.getApiKey(ShippingType.SENDGRID_HTML),
        @Body sendGridHtmlRequest: SendGridHtmlRequest
    ): Response<Unit>

    companion object {
        const val BASE_URL = "https://api.sendgrid.com/"
        const val MAIL_SEND = "v3/mail/send"
        const val HTML_TEMPLATE_ID = "d-html-template-id-placeholder"
        const val HTML_TEMPLATE_ID_REPORT = "d-report-template-id-placeholder"
        const val HTML_TEMPLATE_ID_COMBINED_REPORT = "d-combined-report-template-id-placeholder"
    }
}
