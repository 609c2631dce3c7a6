package br.com.calnolio.sdk.android.transport.domain.request.contract

import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import time.ConnectionEvent as ConnectionData
import app.time.EventSender as RequestData

/**
 * Every parameter has a default and every callback defaults to a no-op, so callers pass only what
 * they handle. connect reports ConnectionData lists, while send reports a Response with its
 * RequestData. onAbort is a separate path from disconnect, so a caller must not treat an abort as
 * a normal disconnect.
 */
interface HttpContract {

    /**
     * Connect to the defined URL
     *
     * onStart: Action to take when start connecting to the server
     * onComplete: Action to take when the connection completes
     * onError: Action to take when the connection fails
     * onAbort: Action to take when abort the connection instead of disconnect
     *
     */
    fun connect(
        queries: Map<String, String> = emptyMap(),
        headers: Map<String, String> = emptyMap(),
        onStart: () -> Unit = {},
        onComplete: (List<ConnectionData>) -> Unit = {},
        onError: (Throwable, List<ConnectionData>) -> Unit = { _, _ -> },
        onAbort: (List<ConnectionData>) -> Unit = {}
    )

    /**
     * Disconnect to the defined URL
     */
    fun disconnect()

    /**
     * Send data through the connection, only with inbound parameters.
     *
     * @param requestBody: Content sent in the request body.
     * @param queries: query params of the request;
     * @param headers: header params of the request;
     * @param onStart: Action to take when start connecting to the server
     * @param onComplete: Action to take when complete, with the success response
     * @param onError: Action to take when complete, with the error response
     * @param onAbort: Action to take when abort the connection instead of disconnect
     */
    fun send(
        requestBody: String = "",
        queries: Map<String, String> = emptyMap(),
        headers: Map<String, String> = emptyMap(),
        onStart: () -> Unit = {},
        onComplete: (Response, RequestData) -> Unit = { _, _ -> },
        onError: (Throwable, RequestData) -> Unit = { _, _ -> },
        onAbort: (RequestData) -> Unit = {}
    )

    /**
     * Add a header into the connection.
     */
    fun addHeader(key: String, value: String)

    /**
     * Add a query into the connection.
     */
    fun addQuery(key: String, value: String)
}
