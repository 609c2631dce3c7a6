/*
 * Runs one connect attempt on either an AdvancedHttp or a plain Http, chosen by mode. It reports
 * the outcome with the list of connection events gathered during the attempt. In mode 0 the list
 * belongs to the http object and is cleared first, then the state is reset. A network check then
 * chooses between connecting straight away, connecting after handleNetworkConnection succeeds, or
 * failing with a recorded no-network event. Any other mode uses a new list on each run and
 * connects without a network check.
 */
package br.com.calnolio.sdk.android.transport.domain.request

import time.ConnectionEvent as ConnectionErrorEntry
import app.time.TimeRange
import br.com.calnolio.sdk.android.commons.analytics.transport.ConnectivityErrorCode
import br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException
import br.com.calnolio.sdk.android.commons.exceptions.http.NoNetworkException
import br.com.calnolio.sdk.android.infrastructure.helpers.SystemHelper
import br.com.calnolio.sdk.android.transport.domain.request.contract.HttpContract

internal class ConnectTask(
    private val contract: HttpContract,
    private val queries: Map<String, String>,
    private val headers: Map<String, String>,
    private val onStart: () -> Unit,
    private val onComplete: (List<ConnectionErrorEntry>) -> Unit,
    private val onError: (Throwable, List<ConnectionErrorEntry>) -> Unit,
    private val onAbort: (List<ConnectionErrorEntry>) -> Unit,
    private val mode: Int
) : Runnable {

    override fun run() {
        // mode 0 connects an AdvancedHttp, any other value a plain Http
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if mode 0 is paired with a contract that is
                // not an AdvancedHttp. The cast to Http in the other branch works the same way.
                val http = contract as AdvancedHttp

                http.abortFlag.set(false)
                val eventStorage = http.connectionEventList

                // Cleared here so the list given to the callbacks holds only events from this
                // attempt, not from earlier connects or sends.
                eventStorage.clear()

                // Start of the time range recorded if the attempt fails for lack of network.
                val timestamp = SystemHelper.getCurrentTimeMillis()
                http.resetState()
                val connectivity = http.connectivity

                // When already connected, the network handling is skipped. Otherwise the attempt
                // goes ahead only if handleNetworkConnection returns true.
                if (connectivity.isConnected()) {
                    http.doConnect(
                        queries,
                        headers,
                        onStart,
                        {
                            // Callbacks read http.connectionEventList at the moment they run, not
                            // a list taken before connecting.
                            onComplete(
                                http.connectionEventList
                            )
                        },
                        { error ->
                            onError(
                                error,
                                http.connectionEventList
                            )
                        },
                        {
                            onAbort(
                                http.connectionEventList
                            )
                        },
                        eventStorage = eventStorage
                    )
                } else {
                    val connectionStatus = connectivity.handleNetworkConnection()

                    if (connectionStatus) {
                        http.doConnect(
                            queries = queries,
                            headers = headers,
                            onStart = onStart,
                            onComplete = {
                                onComplete(http.connectionEventList)
                            },
                            onConnectionError = { error ->
                                onError(error, http.connectionEventList)
                            },
                            onConnectionAbort = {
                                onAbort(http.connectionEventList)
                            },
                            eventStorage = eventStorage
                        )
                    } else {
                        // No network: the ConnectException wraps a NoNetworkException, and the
                        // stored event spans from timestamp to the current time.
                        val error = NoNetworkException(
                            ConnectivityErrorCode.NO_NETWORK_AVAILABLE.detail
                        )

                        val connectionException = ConnectException(
                            error
                        )

                        eventStorage.add(
                            ConnectionErrorEntry(
                                TimeRange(
                                    timestamp,
                                    SystemHelper.getCurrentTimeMillis()
                                ),
                                connectionException,
                                120
                            )
                        )

                        AdvancedHttp.exceptionSafe {
                            onError(
                                connectionException,
                                http.connectionEventList
                            )
                        }
                    }
                }
            }

            else -> {
                val http = contract as Http

                http.disconnected.set(false)
                // A new list on each run. The same instance goes to doConnect as queue and to
                // every callback, so the callbacks see what doConnect added.
                val entryStorage = ArrayList<ConnectionErrorEntry>()

                http.doConnect(
                    queries,
                    headers,
                    onStart,
                    {
                        onComplete(
                            entryStorage
                        )
                    },
                    { error ->
                        onError(
                            error,
                            entryStorage
                        )
                    },
                    {
                        onAbort(
                            entryStorage
                        )
                    },
                    queue = entryStorage
                )
            }
        }
    }
}
