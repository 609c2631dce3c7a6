/*
 * Shows how to request a device reboot: the factory builds an IWrapperSystem from the context and
 * an app identification, and reboot() is called inside a guard for PlugPagException.
 */
package br.com.obnelia.pagseguro.samples.wrapper.system

import br.com.obnelia.pagseguro.plugpagservice.wrapper.system.WrapperSystemFactory
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification
import android.content.Context
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.system.IWrapperSystem

/**
 * Exemplos de utilização das chamadas [IWrapperSystem]
 */

fun rebootSample(context: Context) {
    val system: IWrapperSystem = WrapperSystemFactory.create(context, PlugPagAppIdentification(context))
    // Only PlugPagException is caught here; any other exception from reboot reaches the caller.
    try {
        val result = system.reboot()
    } catch (e: PlugPagException) {
    }
}
