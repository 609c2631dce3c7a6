package br.com.calnolio.sdk.android.infrastructure.http.connection

import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

/**
 * Applies the specified map of [params] to this [URL] instance, fails if the resulting [URL]
 * instance contains a badly formatted URL.
 *
 * @return a new instance of [URL] containing the specified map of [params]
 * @throws [UnsupportedEncodingException] If the named charset is not supported
 * @throws [MalformedURLException] If there is a badly formatted URL inside.
 */
@Throws(UnsupportedEncodingException::class, MalformedURLException::class)
fun URL.applyQueryParams(params: Map<String, String>): URL =
  when (params.isEmpty()) {
    // No params returns this same instance.
    true -> this
    else -> {
      // Only values are encoded; keys go in as given. For example, "q" to "a b" becomes "q=a+b".
      val encodedParams =
        params
          .map { entry ->
            val (key, value) = entry.toPair()

            "$key=${URLEncoder.encode(value, Charsets.UTF_8.name())}"
          }
          .joinToString(separator = "&")

      // A null or blank query starts the string with "?"; an existing query is extended with "&".
      when (query?.isBlank() ?: true) {
        true -> URL("$this?$encodedParams")
        else -> URL("$this&$encodedParams")
      }
    }
  }
