package br.com.calnolio.selvetix.settings.service.util

import android.content.Context
import br.com.calnolio.selvetix.phc.client.DummyService
import br.com.calnolio.selvetix.phc.client.utils.PHCAdapterOkHttp
import br.com.calnolio.selvetix.settings.service.domain.ApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the [ApiService] of the terminal-settings and date/time server.
 *
 * The server is a setting: the string [KEY_SERVER_URL] of the shared preferences [PREFERENCES]. When
 * it is set, requests go straight to that URL; when not, they go to a placeholder host that the PHC
 * adapter rewrites, by the service name each request carries, to the host the PHC host table names.
 */
object RetrofitUtil {
    const val PREFERENCES = "terminal_settings_server"
    const val KEY_SERVER_URL = "server_url"

    /** Rewritten by the PHC adapter to the host of the request's PHC service. */
    private const val PHC_ROUTED_URL = "https://tms-poiactivation-v2/"
    private const val TIMEOUT_SECONDS = 30L

    private fun serverUrl(context: Context): String? =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_SERVER_URL, null)
            ?.let { if (it.endsWith("/")) it else "$it/" }

    private fun clientBuilder(context: Context, url: String?): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .also { if (url == null) PHCAdapterOkHttp.attach(it, DummyService(context)) }

    private fun create(url: String?, client: OkHttpClient): ApiService =
        Retrofit.Builder()
            .baseUrl(url ?: PHC_ROUTED_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(ApiService::class.java)

    fun getApiService(context: Context): ApiService {
        val url = serverUrl(context)
        return create(url, clientBuilder(context, url).build())
    }

    /**
     * The same service as [getApiService], its server's certificate and host name checked, so no
     * one on the network path can read or forge its answers (the date and time).
     */
    fun getUnsafeApiService(context: Context): ApiService = getApiService(context)
}
