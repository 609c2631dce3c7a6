/*
 * Sends one request body on an AdvancedHttp and connects first when no connection is open.
 * Results, errors and aborts are passed to the callbacks together with listener. With no
 * connection, handleNetworkConnection decides the path. If it succeeds, the task connects and then
 * sends. If it fails, the task records a failed connection event, reports a ConnectException
 * through onError and disconnects the http object.
 */
package br.com.calnolio.sdk.android.transport.domain.request

import time.ConnectionEvent as ConnectionErrorEntry
import app.time.EventSender
import app.time.TimeRange
import br.com.calnolio.sdk.android.commons.analytics.transport.ConnectivityErrorCode
import br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException
import br.com.calnolio.sdk.android.commons.exceptions.http.NoNetworkException
import br.com.calnolio.sdk.android.infrastructure.helpers.SystemHelper
import br.com.calnolio.sdk.android.infrastructure.http.response.Response

internal class AdvancedHttpSendTask(
    private val http: AdvancedHttp,
    private val queries: Map<String, String>,
    private val headers: Map<String, String>,
    private val timeout: Long,
    private val requestBody: String,
    private val onStart: () -> Unit,
    private val listener: EventSender,
    private val onComplete: (Response, EventSender) -> Unit,
    private val onError: (Throwable, EventSender) -> Unit,
    private val onAbort: (EventSender) -> Unit
) : Runnable {

    override fun run() {
        // Cleared at the start so an abort flag left set by an earlier run does not carry into
        // this one.
        http.abortFlag.set(false)
        // Taken before the network check, so the recorded event's time range includes the time
        // spent in handleNetworkConnection.
        val startTime = SystemHelper.getCurrentTimeMillis()
        val connected = http.connection != null

        if (connected) {
            http.doSend(
                requestBody,
                onStart,
                { response -> onComplete(response, listener) },
                { error -> onError(error, listener) },
                { onAbort(listener) },
                listener
            )
        } else {
            // Only reached without an open connection. The body is sent from the connect callback,
            // so onStart runs when sending begins, not before connecting.
            if (http.connectivity.handleNetworkConnection()) {
                http.doConnect(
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
                    onConnectionError = { error -> onError(error, listener) },
                    onConnectionAbort = { onAbort(listener) },
                    eventStorage = http.connectionEventList
                )
            } else {
                val connectEx = ConnectException(NoNetworkException(ConnectivityErrorCode.NO_NETWORK_AVAILABLE.detail))
                val timeRange = TimeRange(
                    startTime,
                    SystemHelper.getCurrentTimeMillis()
                )

                val connectionErrorEntry = ConnectionErrorEntry(
                    timeRange,
                    connectEx,
                    120
                )

                // Added while holding the lock of the list itself, which belongs to the shared
                // http object.
                synchronized(http.connectionEventList) {
                    http.connectionEventList.add(
                        connectionErrorEntry
                    )
                }

                AdvancedHttp.exceptionSafe {
                    onError(
                        connectEx,
                        listener
                    )
                }

                // Runs only after the error has been reported, and leaves the http object
                // disconnected.
                http.disconnect()
            }
        }
    }
}
