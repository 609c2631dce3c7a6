/*
 * Synchronous check of whether the service lets this app operate, read from the post-operation
 * intent. A missing PP_RESULT defaults to -1 and so counts as denied.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger

/**
 * True when the service grants this app the use of its operations (PP_RESULT 0).
 */
internal class PermissionServiceConnection(message: Message) : SynchronousServiceConnection<Boolean>(message) {

    override fun handleMessage(message: Message?) {
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", "PermissionServiceConnection"))
            result = intent.getIntExtra("PP_RESULT", -1) == 0
        }
    }

    companion object {
        fun newInstance(message: Message): PermissionServiceConnection = PermissionServiceConnection(message)
    }
}
