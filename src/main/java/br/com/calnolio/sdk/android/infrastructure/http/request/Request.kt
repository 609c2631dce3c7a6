/*
 * Describes one HTTP exchange over a Connection: an optional body, four callbacks around sending
 * and receiving, a status, and execute, which yields a Response or throws ReadException.
 */
package br.com.calnolio.sdk.android.infrastructure.http.request

import br.com.calnolio.sdk.android.commons.exceptions.http.ReadException
import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.request.impl.RequestBody
import br.com.calnolio.sdk.android.infrastructure.http.request.impl.RequestBuilder
import br.com.calnolio.sdk.android.infrastructure.http.response.Response

interface Request {

    companion object {
        /**
         * Each call returns a fresh builder bound to the given connection.
         */
        fun builder(connection: Connection): RequestBuilder {
            return RequestBuilder(connection)
        }

    }

    var body: RequestBody?

    val connection: Connection

    var onSendStart: () -> Unit

    var onSendComplete: () -> Unit

    var onReceiveStart: () -> Unit

    var onReceiveComplete: () -> Unit

    @Throws(ReadException::class)
    fun execute(): Response

    val status: Status

}
