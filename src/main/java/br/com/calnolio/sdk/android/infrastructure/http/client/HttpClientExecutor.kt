/*
 * Declares a callback-based contract for sending requests and for opening and closing connections.
 * Every callback defaults to a no-op, so callers pass only what they need.
 */
package br.com.calnolio.sdk.android.infrastructure.http.client

import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.request.Request
import br.com.calnolio.sdk.android.infrastructure.http.response.Response

interface HttpClientExecutor {
    fun send(
        request: Request,
        onStart: () -> Unit = {},
        onComplete: (Response) -> Unit = {},
        onError: (Throwable) -> Unit = {},
        onFinally: () -> Unit = {},
    )

    fun connect(
        connection: Connection,
        onStart: () -> Unit = {},
        onComplete: () -> Unit = {},
        onError: (Throwable) -> Unit = {},
    )

    fun disconnect(connection: Connection)
}
