/*
 * Sends one request body on a plain Http and opens a connection first when none is open. The
 * result, error or abort goes to the callbacks together with listener. Connection events from the
 * connect step go into the queue the caller supplies, and there is no network check before
 * connecting.
 */
package br.com.calnolio.sdk.android.transport.domain.request

import time.ConnectionEvent as ConnectionErrorEntry
import app.time.EventSender
import br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException
import java.util.ArrayList
import br.com.calnolio.sdk.android.infrastructure.http.response.Response

internal class HttpSendTask(
    private val http: Http,
    private val queries: Map<String, String>,
    private val headers: Map<String, String>,
    private val queue: ArrayList<ConnectionErrorEntry>,
    private val requestBody: String,
    private val onStart: () -> Unit,
    private val listener: EventSender,
    private val onComplete: (Response, EventSender?) -> Unit,
    private val onError: (Throwable, EventSender?) -> Unit,
    private val onAbort: (EventSender?) -> Unit
) : Runnable {

    override fun run() {
        // Reset so a flag left set by an earlier run does not carry into this one.
        http.disconnected.set(false)
        val connected = http.connection != null

        if (connected) {
            http.doSend(
                requestBody,
                onStart,
                { response ->
                    onComplete(
                        response,
                        listener
                    )
                },
                { error ->
                    onError(
                        error,
                        listener
                    )
                },
                {
                    onAbort(
                        listener
                    )
                },
                listener
            )
        } else {
            // The send happens only in the connect onComplete. A connection error or abort is
            // reported through onError or onAbort with listener, and then the body is never sent.
            // onStart is passed only to doSend, so it runs when sending begins.
            http.doConnect(
                queue = queue,
                queries = queries,
                headers = headers,
                onComplete = {
                    // once connected, send the pending request
                    http.doSend(
                        requestBody,
                        onStart,
                        { response -> onComplete(response, listener) },
                        { error -> onError(error, listener) },
                        { onAbort(listener) },
                        listener
                    )
                },
                onConnectionError = { error ->
                    onError(
                        error,
                        listener
                    )
                },
                onConnectionAbort = {
                    onAbort(
                        listener
                    )
                }
            )
        }
    }
}
