/*
 * Exception that holds an HTTP status code outside 2xx and repeats that code in its message.
 */
package br.com.calnolio.sdk.android.infrastructure.http.response

data class HttpStatusCodeException(val code: Int) : Exception("HTTP Response Status Code differ from expected 2xx, was $code")
