package br.com.obnelia.pagseguro.samples.wrapper.system

import util.StringUtils2
import android.content.Context
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.system.IWrapperSystem

/**
 * Exemplos de utilização das chamadas [IWrapperSystem]
 */

fun rebootSample(context: Context) {
    val system: IWrapperSystem = StringUtils2.createWrapper(context, context, "context")
    try {
        val result = system.reboot()
    } catch (e: PlugPagException) {
    }
}
