/*
 * Builds Retrofit service proxies for a given base URL, with JSON converted by Gson; all of them
 * share one OkHttpClient that logs headers and applies timeouts.
 */
package br.com.calnolio.sdk.android.owl.data.util

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

internal object RetrofitUtil {

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.HEADERS
        // HEADERS logs request and response lines and headers, without bodies. The Authorization
        // value is replaced in the log output.
        redactHeader("Authorization")
    }

    /**
     * Created once, when the object initialises, and after loggingInterceptor, which it needs;
     * declared above that property, it would receive null.
     */
    private val okHttpClient = okHttpClientCreator()

    private fun getRetrofit(baseUrl: String) = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .client(okHttpClient)
        .build()

    private fun okHttpClientCreator() = OkHttpClient.Builder().apply {
        addInterceptor(loggingInterceptor)
        connectTimeout(30, TimeUnit.SECONDS)
        // The call timeout bounds the whole call, connect, send and read included, so 10 seconds
        // caps each request.
        callTimeout(10, TimeUnit.SECONDS)
    }.build()

    /**
     * A new Retrofit instance and proxy are made on every call; only the client is reused.
     */
    fun <T> getApiService(baseUrl: String, clazz: Class<T>): T =
        getRetrofit(baseUrl).create(clazz)
}
