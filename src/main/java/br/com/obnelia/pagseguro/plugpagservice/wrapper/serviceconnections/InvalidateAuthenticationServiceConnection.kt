/*
 * Handles the service's reply to an authentication-invalidation request, with Unit as the result
 * type; on the post-operation action, handleMessage only writes a log line and builds no value.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger

/**
 * Wait and handle service result.
 */
class InvalidateAuthenticationServiceConnection
constructor(message: Message) : SynchronousServiceConnection<Unit>(message) {
    override fun handleMessage(message: Message?) {
        // A null message or a non-Intent obj makes this cast throw.
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(
                String.format(
                    "[%s] Decrementing latch",
                    "InvalidateAuthenticationServiceConnection"
                )
            )
        }
    }

    companion object {
        fun newInstance(message: Message): InvalidateAuthenticationServiceConnection {
            return InvalidateAuthenticationServiceConnection(message)
        }
    }
}
