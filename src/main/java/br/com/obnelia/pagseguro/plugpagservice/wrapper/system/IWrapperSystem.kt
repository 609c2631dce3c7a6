/*
 * WrapperSystemFactory hands out TerminalServiceSystem, which sends each system call to a
 * TerminalLib built from the given context.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.system

import android.content.Context

import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.TerminalLib
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification
import br.com.obnelia.pagseguro.plugpagservice.wrapper.WrapperCompatibilityFactory

interface IWrapperSystem {
    /**
     * Asks the terminal service to restart the terminal; nothing comes back.
     */
    fun reboot()
}

internal object WrapperSystemFactory : WrapperCompatibilityFactory<IWrapperSystem>() {
    /**
     * The app identification is ignored, so every caller gets the same kind of implementation.
     */
    override fun create(context: Context, appId: PlugPagAppIdentification): IWrapperSystem = TerminalServiceSystem(context)
}

internal class TerminalServiceSystem(private val context: Context) : IWrapperSystem {

    /**
     * Created on the first reboot call, not when the object is built.
     */
    private val terminalLib by lazy { TerminalLib(context) }

    override fun reboot() = terminalLib.reboot()
}
