package app.adapter

import app.cyrarix.SessionHandler
import app.socket.SocketConnection
import app.status.SessionState
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * The monitoring client's web-socket listeners; kind picks the role.
 * - 8: the client's own listener (target is the kind-5 ServiceBridge): an open socket moves the
 *   session's state machine to SOCKET_CONNECTED, a closed or failed one to SOCKET_DISCONNECTED.
 * - 14: the listener OkHttp calls for one connection (target is the SocketConnection): it keeps the
 *   connection's open flag and passes every event on to the connection's listener.
 */
class EventRelay(@JvmField val target: Any?, @JvmField val kind: Int) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        when (kind) {
            8 -> stateMachine().dispatchState(SessionState.SOCKET_CONNECTED)
            else -> {
                val connection = target as SocketConnection
                connection.isOpen = true
                connection.listener.onOpen(webSocket, response)
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        if (kind != 8) {
            (target as SocketConnection).listener.onMessage(webSocket, text)
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        if (kind != 8) {
            (target as SocketConnection).listener.onMessage(webSocket, bytes)
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        if (kind != 8) {
            (target as SocketConnection).listener.onClosing(webSocket, code, reason)
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        when (kind) {
            8 -> stateMachine().dispatchState(SessionState.SOCKET_DISCONNECTED)
            else -> {
                val connection = target as SocketConnection
                connection.isOpen = false
                connection.listener.onClosed(webSocket, code, reason)
            }
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        when (kind) {
            8 -> stateMachine().dispatchState(SessionState.SOCKET_DISCONNECTED)
            else -> {
                val connection = target as SocketConnection
                connection.isOpen = false
                connection.listener.onFailure(webSocket, t, response)
            }
        }
    }

    private fun stateMachine(): SessionHandler = (target as ServiceBridge).target as SessionHandler
}
