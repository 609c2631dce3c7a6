/*
 * Answers both helper lookups by passing the key and fallback straight to
 * TerminalSettingsManager.get and returning its value, with no caching or conversion.
 */
package br.com.calnolio.pay.core.helper

import br.com.calnolio.selvetix.settings.client.domain.TerminalSettingsManager

internal class TerminalSettingsManagerHelperImpl(private val terminalSettingsManager: TerminalSettingsManager): TerminalSettingsManagerHelper {
    override fun getCtlsCvmLimit(key: String, cvmLimit: Int): Int = terminalSettingsManager.get(key, cvmLimit)

    override fun isDccEnabled(key: String, defaultValue: Boolean): Boolean = terminalSettingsManager.get(key, defaultValue)
}
