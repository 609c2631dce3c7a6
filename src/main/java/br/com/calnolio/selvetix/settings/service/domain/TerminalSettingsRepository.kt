/*
 * Reads two on/off terminal flags from the remote settings data source, each looked up by its key
 * constant, and falls back to a default of true for each.
 */
package br.com.calnolio.selvetix.settings.service.domain

import br.com.calnolio.selvetix.settings.service.data.RemoteTerminalSettingsDataSource

class TerminalSettingsRepository(
    private val terminalSettingsDataSource: RemoteTerminalSettingsDataSource
) {

    companion object {
        const val DATETIME_SERVICE_ENABLED = "DATETIME_SERVICE_ENABLED"
        const val DATETIME_SERVICE_DEFAULT = true

        const val BYPASS_PROXY_SETTINGS_ENABLED = "BYPASS_PROXY_SETTINGS_ENABLED"
        const val BYPASS_PROXY_SETTINGS_DEFAULT = true

    }

    /**
     * Only the exact text "true" or "false" is read as a value: a missing key, "TRUE", "1" or any
     * other text yields the default of true.
     */
    fun getByPassProxyEnabled(): Boolean {
        return terminalSettingsDataSource.get(BYPASS_PROXY_SETTINGS_ENABLED)?.toBooleanStrictOrNull()
            ?: BYPASS_PROXY_SETTINGS_DEFAULT
    }

    fun isDateTimeServiceEnabled(): Boolean {
        return terminalSettingsDataSource.get(DATETIME_SERVICE_ENABLED)?.toBooleanStrictOrNull()
            ?: DATETIME_SERVICE_DEFAULT
    }
}
