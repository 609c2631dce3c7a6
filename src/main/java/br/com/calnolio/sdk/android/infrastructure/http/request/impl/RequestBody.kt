/*
 * Payload written to an output stream in one shot. Its nested Builder sets the bytes, encoding
 * strings as UTF-8.
 */
package br.com.calnolio.sdk.android.infrastructure.http.request.impl

import br.com.calnolio.sdk.android.infrastructure.http.request.Body
import java.io.OutputStream

class RequestBody  : Body() {

    /**
     * Writes all bytes, then flushes and closes the stream, so a stream takes only one write.
     * Content must be set first.
     */
    fun write(outputStream: OutputStream) {
        outputStream.write(content!!)
        outputStream.flush()
        outputStream.close()
    }

    class Builder {
        /**
         * build returns this same instance, so later content calls alter bodies already built.
         */
        val body = RequestBody()

        fun build(): RequestBody {
            return body
        }

        fun content(content: String): Builder {
            body.content = content.toByteArray(Charsets.UTF_8)
            return this
        }

        fun content(content: ByteArray): Builder {
            body.content = content
            return this
        }
    }

}
