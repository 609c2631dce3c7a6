package br.com.calnolio.sdk.android.owl.data.repository.sendgrid

import br.com.calnolio.sdk.android.owl.data.model.sendgrid.SendGridHtmlRequest
import br.com.calnolio.sdk.android.owl.data.util.RetrofitUtil

import retrofit2.Response

internal class SendGridApiHelper {
    companion object {
        /** System property that points the mail service elsewhere (a test or staging host); its default is BASE_URL. */
        const val BASE_URL_SETTING = "owl.sendgrid.url"
    }

    /**
     * Builds a new Retrofit service on every call, sharing one OkHttpClient. Authorization comes
     * from the interface default.
     */
    suspend fun sendEmail(sendGridHtmlRequest: SendGridHtmlRequest): Response<Unit> {
        return RetrofitUtil
            .getApiService(System.getProperty(BASE_URL_SETTING, SendGridApi.BASE_URL), SendGridApi::class.java)
            .sendEmail(sendGridHtmlRequest = sendGridHtmlRequest)
    }
}
