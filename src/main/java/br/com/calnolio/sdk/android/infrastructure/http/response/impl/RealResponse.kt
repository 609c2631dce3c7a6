/*
 * Reads the whole response body of a connection at construction and decompresses it when the
 * content encoding is gzip. It then exposes the bytes, a UTF-8 string view of them and a status
 * code. The status comes through reflection, by calling a public getResponseCode method on the
 * connection's runtime class.
 */
package br.com.calnolio.sdk.android.infrastructure.http.response.impl

import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import java.io.ByteArrayOutputStream
import java.net.URLConnection
import java.util.zip.GZIPInputStream
import org.slf4j.LoggerFactory

class RealResponse(
    private val urlConnection: URLConnection,
    onStart: () -> Unit,
) : Response {

    companion object {
        private val logger = LoggerFactory.getLogger(RealResponse::class.java.simpleName)
    }

    override val content: ByteArray

    init {
        var inputStream = urlConnection.getInputStream()

        // Runs only after getInputStream returns, so it is skipped when opening the stream throws.
        onStart.invoke()

        val isGzipEnabled = urlConnection.contentEncoding == "gzip"
        if (isGzipEnabled) {
            logger.debug("decompressing content")

            inputStream = GZIPInputStream(inputStream)
        } else {
            logger.debug("content is not compressed")
        }

        // available() is only an estimate, so the buffer starts at no less than
        // DEFAULT_BUFFER_SIZE and grows as copyTo writes into it.
        val outputStream = ByteArrayOutputStream(
            Math.max(
                DEFAULT_BUFFER_SIZE,
                inputStream.available()
            )
        )
        inputStream.copyTo(outputStream)

        content = outputStream.toByteArray()
    }


    @Suppress("BlockingMethodInNonBlockingContext")
    override val status: Int
        get() {
            val getResponseCode = urlConnection::class.java.getMethod("getResponseCode")

            return (getResponseCode.invoke(urlConnection) as Number).toInt()
        }

    override fun isSuccessful(): Boolean = status in 200..299

    override val contentString: String get() = String(content, Charsets.UTF_8)

    override fun toString(): String {
        return contentString
    }
}
