/*
 * Wraps a Connection in a Request and wires the four send and receive callbacks. requestBody is
 * attached only when it is not blank, so an empty or whitespace-only body leaves the request
 * without one.
 */
package br.com.calnolio.sdk.android.transport.domain.connection

import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.request.Request

fun Connection.request(
    requestBody: String,
    onSendStart: () -> Unit = {},
    onSendComplete: () -> Unit = {},
    onReceiveStart: () -> Unit = {},
    onReceiveComplete: () -> Unit = {}
) = Request.builder(this)
    .onSendStart(onSendStart)
    .onSendComplete(onSendComplete)
    .onReceiveStart(onReceiveStart)
    .onReceiveComplete(onReceiveComplete)
    .apply {
        if (requestBody.isNotBlank()) {
            body(requestBody)
        }
    }
    .build()
