package br.com.calnolio.sdk.android.infrastructure.http.response

/**
 * The answer to one request: its status code and the content read from the connection.
 */
interface Response {
    val content: ByteArray

    val status: Int

    val contentString: String

    fun isSuccessful(): Boolean
}
