/*
 * Reads the list of PlugPagInstallment values that the service attaches to its post-operation
 * reply and passes it to setResult. When the key is absent it falls back to an empty list, and
 * other actions are ignored.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Bundle
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInstallment

class InstallmentCalculationWithTotalAmountServiceConnection
constructor(message: Message) : SynchronousServiceConnection<List<PlugPagInstallment>>(message) {
    override fun handleMessage(message: Message?) {
        val intent = message?.obj as Intent

        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", "InstallmentCalculationWithTotalAmountServiceConnection"))

            // Missing extras are read through an empty Bundle, which leads to the empty-list
            // branch.
            val bundle = intent.extras ?: Bundle()

            if (bundle.containsKey("PP_INSTALLMENTS_WITH_TOTAL_AMOUNT")) {
                Logger.log(String.format("Bundle contains '%s' key", "PP_INSTALLMENTS_WITH_TOTAL_AMOUNT"))

                // The value is read as Serializable and cast unchecked, so the element type is not
                // verified here; a key that is present but mapped to null makes this cast throw,
                // since the target List type is non-null.
                val installments = bundle.getSerializable("PP_INSTALLMENTS_WITH_TOTAL_AMOUNT") as List<PlugPagInstallment>
                setResult(installments)
            } else {
                Logger.log(String.format("Bundle doesn't contains '%s' key. Returning empty array", "PP_INSTALLMENTS"))
                setResult(ArrayList())
            }
        }
    }

    companion object {
        fun newInstance(message: Message): InstallmentCalculationWithTotalAmountServiceConnection {
            return InstallmentCalculationWithTotalAmountServiceConnection(message)
        }
    }
}
