package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections

import android.content.Intent
import android.os.Bundle
import android.os.Message
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.Logger
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.NFCCmdExchangeResult

/**
 * ServiceConnection class to manage NFC command exchange operations.
 *
 * @param message Message that will be sent through requesting the service.
 */
open class NFCCmdExchangeServiceConnection(message: Message) : SynchronousServiceConnection<NFCCmdExchangeResult>(message) {

    /**
     * {@inheritDoc}
     */
    override fun handleMessage(message: Message) {
        // A safe cast, so a non-Intent obj or a non-post action produces no result.
        val intent = message.obj as? Intent
        if (intent?.action == ACTION_POST_OPERATION) {
            Logger.log("[NFCCmdExchangeServiceConnection] Decrementing latch")
            // Missing extras become an empty Bundle, so the error check still runs.
            val extras: Bundle = intent.extras
                ?: Bundle().also {
                    Logger.log("NFCCmdExchangeServiceConnection - [Error] empty intent")
                }
            if (hasError(extras)) {
                handleException(extras)
            } else {
                setResult(getNFCCmdExchangeResultFromBundle(extras))
            }
        }
    }

    /**
     * Gets a result object from a bundle.
     *
     * @param bundle Response bundle.
     *
     * @return [NFCCmdExchangeResult] object based from bundle.
     */
    private fun getNFCCmdExchangeResultFromBundle(bundle: Bundle): NFCCmdExchangeResult {
        // getByteArray returns null when the key is absent, so the result can carry a null
        // payload.
        return NFCCmdExchangeResult(
            bundle.getByteArray("PP_CMD_EXCHANGE_BYTE_ARRAY")
        )
    }
}
