package app.socket

import java.net.URI
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket

/**
 * The monitoring socket's connection to the dispatcher at uri: the client settings it is made
 * with, the upgrade request, the listener told of the socket's events, and the socket once
 * connect has made it. isOpen is true between the socket's open and its closing or failure.
 */
class SocketConnection(val builder: OkHttpClient.Builder, val uri: URI, val listener: WebSocketListener) {
    val request: Request = Request.Builder().url(uri.toString()).build()

    @Volatile
    var webSocket: RealWebSocket? = null

    @Volatile
    var isOpen: Boolean = false
}
