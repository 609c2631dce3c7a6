/*
 * Supplies user profile data by delegating to TerminalLib and converting its answer with
 * toPlugPagUserDataResult.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.userprofile

import android.content.Context

import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.TerminalLib
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagUserDataResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toPlugPagUserDataResult

/**
 * Get information from user profile using TerminalLib.
 */
internal class TerminalServiceUserProfile(
    private val context: Context
) : IWrapperUserProfile {

    /**
     * Built on the first getUserData call and reused by this instance afterwards.
     */
    private val terminalLib by lazy { TerminalLib(context) }

    override fun getUserData(): PlugPagUserDataResult {
        return terminalLib.getUserData().toPlugPagUserDataResult()
    }
}
