/*
 * Builds repositories with their dependencies, so callers supply only a Context and terminal
 * details.
 */
package br.com.calnolio.selvetix.settings.service.domain

import android.content.Context
import br.com.calnolio.selvetix.settings.service.data.RemoteTerminalSettingsDataSource
import br.com.calnolio.selvetix.settings.service.util.RetrofitUtil

object RepositoryProvider {

    fun createDateTimeRepository(
        context: Context,
        affiliationCode: String?,
        terminalModel: String,
        serialNumber: String,
        timeZone: String,
        apiService: ApiService = RetrofitUtil.getApiService(context)
    ): DateTimeRepository {
        return DateTimeRepository(affiliationCode, terminalModel, serialNumber, timeZone, apiService)
    }

    /**
     * Each call creates a new remote data source and repository; nothing is cached.
     */
    fun createTerminalSettingsRepository(context: Context): TerminalSettingsRepository {
        return TerminalSettingsRepository(
            RemoteTerminalSettingsDataSource(context)
        )
    }

}
