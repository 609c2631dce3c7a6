/*
 * Declares lookups for the contactless CVM limit and the DCC flag, each with a caller-supplied
 * fallback; inject builds a new implementation around a new TerminalSettingsManager on every call.
 */
package br.com.calnolio.pay.core.helper

import android.content.Context

import br.com.calnolio.selvetix.settings.client.domain.TerminalSettingsManager

internal interface TerminalSettingsManagerHelper {
    fun getCtlsCvmLimit(key: String, cvmLimit: Int): Int

    fun isDccEnabled(key: String, defaultValue: Boolean): Boolean

    companion object {
        fun inject(context: Context): TerminalSettingsManagerHelper {
            return TerminalSettingsManagerHelperImpl(TerminalSettingsManager(context))
        }
    }
}
