/*
 * Turns the service's post-operation reply into an NFCResult. handleMessage takes an Intent from
 * the Message and acts only on the post-operation action. A bundle flagged by hasError goes to
 * handleException; otherwise getNFCResultFromBundle fills result.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections

import android.content.Intent
import android.os.Bundle
import android.os.Message

import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.Logger
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.NFCResult

open class NFCServiceConnection(message: Message) : SynchronousServiceConnection<NFCResult>(message) {

    private fun getNFCResultFromBundle(bundle: Bundle): NFCResult {
        // A missing or differently typed slots value casts to null, and the code below replaces it
        // with an empty array.
        val slots = bundle.getSerializable("PP_NFC_SLOTS") as? Array<HashMap<String, ByteArray>>
        return NFCResult(
                bundle.getInt("PP_NFC_START_SLOT"),
                bundle.getInt("PP_NFC_END_SLOT"),
                (slots ?: emptyArray()),
                bundle.getInt("PP_NFC_RESULT")
        )
    }

    override fun handleMessage(message: Message) {
        val intent = message.obj as? Intent
        intent?.run {
            when (this.action) {
                "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION" -> {
                    Logger.log("[NFCServiceConnection] Decrementing latch")
                    // Absent extras become an empty Bundle, so parsing gives zero for each int
                    // field and no slots.
                    val bundle = this.extras ?: run {
                        Logger.log("NFCServiceConnection - [Error] empty intent")
                        Bundle()
                    }
                    if (hasError(bundle)) {
                        handleException(bundle)
                        return
                    }
                    result = getNFCResultFromBundle(bundle)
                }
            }
        }
    }
}
