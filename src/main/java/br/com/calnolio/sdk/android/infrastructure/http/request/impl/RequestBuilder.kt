/*
 * Collects a body and four lifecycle callbacks for a connection, then copies them into a new
 * RealRequest on build. Setters return the builder for chaining, and unset callbacks stay as no-op
 * lambdas.
 */
package br.com.calnolio.sdk.android.infrastructure.http.request.impl

import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.connection.Method
import br.com.calnolio.sdk.android.infrastructure.http.request.Request

open class RequestBuilder(val connection: Connection) {

    var body: RequestBody? = null

    var onSendStart: () -> Unit = {}

    var onSendComplete: () -> Unit = {}

    var onReceiveStart: () -> Unit = {}

    var onReceiveComplete: () -> Unit = {}

    fun onReceiveComplete(block: () -> Unit): RequestBuilder {
        this.onReceiveComplete = block
        return this
    }

    fun onReceiveStart(block: () -> Unit): RequestBuilder {
        this.onReceiveStart = block
        return this
    }

    fun onSendComplete(block: () -> Unit): RequestBuilder {
        this.onSendComplete = block
        return this
    }

    fun onSendStart(block: () -> Unit): RequestBuilder {
        this.onSendStart = block
        return this
    }

    /**
     * Rejects a body when the connection's method is already GET, so the method must be settled
     * before a body is added. The String is stored as UTF-8 bytes.
     */
    fun body(content: String): RequestBuilder {
        if(connection.method == Method.GET) {
            throw IllegalArgumentException("GET request do not allow include a body")
        } else {
            body = RequestBody.Builder().content(content).build()
        }
        return this
    }

    /**
     * Same GET check as the String overload. The array is kept by reference, not copied.
     */
    fun body(content: ByteArray): RequestBuilder {
        if(connection.method == Method.GET) {
            throw IllegalArgumentException("GET request do not allow include a body")
        } else {
            body = RequestBody.Builder().content(content).build()
        }
        return this
    }

    /**
     * Each call makes a separate request from the builder's current values, and repeated builds
     * share the same RequestBody instance.
     */
    open fun build(): Request {
        val request = RealRequest(connection)

        request.body = body
        request.onSendStart = onSendStart
        request.onSendComplete = onSendComplete
        request.onReceiveStart = onReceiveStart
        request.onReceiveComplete = onReceiveComplete

        return request
    }

}
