/*
 * Extracts the installment strings from the service's post-operation reply and passes them to
 * setResult as an Array<String>; replies with other actions are ignored.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Bundle
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger

class InstallmentCalculationServiceConnection
constructor(message: Message) : SynchronousServiceConnection<Array<String>>(message) {
    override fun handleMessage(message: Message?) {
        val intent = message?.obj as Intent

        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(
                    String.format(
                            "[%s] Decrementing latch",
                            "InstallmentCalculationServiceConnection"))

            // The result is never null: missing extras, a missing PP_INSTALLMENTS key, or a key
            // mapped to a null or non-string-array value all end in an empty array.
            val bundle = intent.extras ?: Bundle()

            if (bundle.containsKey("PP_INSTALLMENTS")) {

                Logger.log(String.format("Bundle contains '%s' key", "PP_INSTALLMENTS"))

                val installments = bundle.getStringArray("PP_INSTALLMENTS")
                // Example: a bundle holding ["1x", "2x"] under PP_INSTALLMENTS gives a two-element
                // result.
                setResult(installments ?: arrayOf())
            } else {

                Logger.log(String.format("Bundle doesn't contains '%s' key. Returning empty array", "PP_INSTALLMENTS"))

                setResult(arrayOf())
            }
        }
    }

    companion object {
        fun newInstance(message: Message): InstallmentCalculationServiceConnection {
            return InstallmentCalculationServiceConnection(message)
        }
    }
}
