/*
 * Reads the result code and error code from the service's post-operation reply into a
 * PlugPagMockResult and passes it to setResult; a reply without extras is only logged and produces
 * no result.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagMockResult

open class MockResultServiceConnection internal constructor(message: Message) :
    SynchronousServiceConnection<PlugPagMockResult>(message) {
    override fun handleMessage(message: Message?) {
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", this.javaClass.simpleName))
            val extras = intent.extras

            if (extras != null) {
                val result = extras.getInt("PP_RESULT")
                // A missing PP_ERROR_CODE becomes an empty string and a missing PP_RESULT becomes
                // 0, so a reply with empty extras yields (0, "").
                val errorCode = extras.getString("PP_ERROR_CODE", "")

                setResult(PlugPagMockResult(result, errorCode))
            } else {
                Logger.log(String.format("MockResultServiceConnection - [Erro] intent vazia", this.javaClass.simpleName))
            }

        }
    }
}
