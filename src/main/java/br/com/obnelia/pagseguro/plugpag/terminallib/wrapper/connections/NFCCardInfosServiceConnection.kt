/*
 * Turns the service's post-operation reply into an NFCCardInfosResult. handleMessage ignores every
 * other message and routes error bundles to handleException. Otherwise it unpacks an int, two
 * bytes, a byte array and a serializable from the extras and stores them through setResult.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections

import android.content.Intent
import android.os.Bundle
import android.os.Message
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.Logger
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.NFCCardInfosResult

internal class NFCCardInfosServiceConnection(message: Message) : SynchronousServiceConnection<NFCCardInfosResult>(message) {

    /**
     * {@inheritDoc}
     */
    override fun handleMessage(message: Message) {
        // With the as? cast, a null or non-Intent obj falls through without reaching setResult or
        // handleException.
        val intent = message.obj as? Intent
        if (intent?.action == ACTION_POST_OPERATION) {
            Logger.log("[NFCInfosServiceConnection] Decrementing latch")
            val extras: Bundle = intent.extras
                ?: Bundle().also {
                    Logger.log("NFCInfosServiceConnection - [Error] empty intent")
                }
            if (hasError(extras)) {
                handleException(extras)
            } else {
                setResult(getNFCCardInfoResultFromBundle(extras))
            }
        }
    }

    /**
     * Gets a result object from a bundle.
     *
     * @param bundle Response bundle.
     *
     * @return [NFCCardInfosResult] object based from bundle.
     */
    private fun getNFCCardInfoResultFromBundle(bundle: Bundle): NFCCardInfosResult {
        // Absent keys give 0 for the int and bytes and null for the byte array and serializable,
        // following Bundle's getters.
        return NFCCardInfosResult(
            bundle.getInt("PP_NFC_RESULT"),
            bundle.getByte("PP_NFC_CARD_TYPE"),
            bundle.getByte("PP_NFC_CID"),
            bundle.getByteArray("PP_NFC_OTHER"),
            bundle.getSerializable("PP_NFC_CARD_SERIAL_NUMBER")
        )
    }
}
