/*
 * Sends one request over a Connection and wraps its URL connection in a RealResponse. execute
 * fires onSendStart and writes the body for non-GET methods, gzip-compressed when the
 * Content-Encoding header is exactly "gzip". It then marks the status SENT and builds the response
 * through createResponse, which handles the other three callbacks. Any failure sets status ERROR
 * and is rethrown as ReadException, and the connection is disconnected in every case.
 */
package br.com.calnolio.sdk.android.infrastructure.http.request.impl

import br.com.calnolio.sdk.android.commons.exceptions.http.ReadException
import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.connection.Method
import br.com.calnolio.sdk.android.infrastructure.http.request.Request
import br.com.calnolio.sdk.android.infrastructure.http.request.Status
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import br.com.calnolio.sdk.android.infrastructure.http.response.impl.RealResponse
import java.util.zip.GZIPOutputStream
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class RealRequest(override val connection: Connection) : Request {

    companion object {
        val logger: Logger = LoggerFactory.getLogger("RealRequest")
    }

    override var body: RequestBody? = null

    override var onSendStart: () -> Unit = {}

    override var onSendComplete: () -> Unit = {}

    override var onReceiveStart: () -> Unit = {}

    override var onReceiveComplete: () -> Unit = {}

    override var status = Status.UNINITIALIZED
        private set

    /**
     * The lambda handed to RealResponse runs onSendComplete then onReceiveStart whenever
     * RealResponse invokes it. onReceiveComplete sits in finally, so it fires even if building the
     * response throws.
     */
    private fun createResponse(): RealResponse {
        try {
            return RealResponse(connection.urlConnection) {
                onSendComplete()
                onReceiveStart()
            }
        } finally {
            onReceiveComplete()
        }
    }

    override fun execute(): Response {
        try {

            onSendStart()
            status = Status.SENDING

            // GET sends no body, so it goes straight to SENT.
            when (connection.method) {
                Method.GET -> {
                    status = Status.SENT
                    return createResponse()
                }
                else -> {
                    val outputStream = run {
                        // This is an exact, case-sensitive string match; any other value,
                        // including null, writes to the raw stream.
                        if (connection.header("Content-Encoding") == "gzip") {
                            logger.debug("compressing content")
                            GZIPOutputStream(connection.urlConnection.outputStream)
                        } else {
                            logger.debug("content is not compressed")
                            connection.urlConnection.outputStream
                        }
                    }

                    // Without a body the stream is only closed. Closing, here or in write, also
                    // finishes the gzip trailer.
                    body?.write(outputStream)
                    if (body == null) outputStream.close()
                    status = Status.SENT
                    return createResponse()
                }
            }

        } catch (thr: Throwable) {
            status = Status.ERROR
            throw ReadException(thr)
        } finally {
            connection.disconnect()
        }
    }

}
