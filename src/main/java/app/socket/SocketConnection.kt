package app.socket

import java.net.URI
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * One web-socket connection of the monitoring client: the upgrade request for the URI, the
 * listener its events go on to, the socket once it is made, and whether it is open.
 */
class SocketConnection(builder: OkHttpClient.Builder, uri: URI, @JvmField val listener: WebSocketListener) {
    @JvmField
    val request: Request = Request.Builder().url(uri.toString()).build()

    @JvmField
    var webSocket: WebSocket? = null

    /** Set when the server accepted the upgrade, cleared when the socket closes or fails. */
    @Volatile
    @JvmField
    var isOpen: Boolean = false
}
