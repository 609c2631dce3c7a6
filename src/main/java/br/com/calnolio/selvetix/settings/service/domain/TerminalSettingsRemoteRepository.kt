/*
 * Sends this terminal's identity and a stored start date to the remote settings API, then applies
 * the returned entries to a local key-value store. updateTerminalSettings reads the start date
 * from StartDateDataSource, builds the request, calls the API and hands the response to
 * handleTerminalSettingsResponse. On success, that method may advance the start date and passes
 * the entries to handleDeleteOrUpdateValue. The stored start date is the only state kept between
 * calls, so a value written by one successful call is the date sent by the next.
 */
package br.com.calnolio.selvetix.settings.service.domain

import android.annotation.SuppressLint
import android.content.Context
import br.com.calnolio.selvetix.settings.service.data.RemoteTerminalSettingsDataSource
import br.com.calnolio.selvetix.settings.service.data.StartDateDataSource
import br.com.calnolio.selvetix.settings.service.domain.model.request.TerminalSettingsRequest
import br.com.calnolio.selvetix.settings.service.domain.model.response.ResponseData
import br.com.calnolio.selvetix.settings.service.domain.model.response.TerminalSettingsResponse
import br.com.calnolio.selvetix.settings.service.util.BroadcastHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The formatter writes UTC timestamps in the same pattern as FIRST_TIME_RUNNING_DATE, so a stored
 * date and the sentinel share one shape. The lint suppression covers building it without an
 * explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
class TerminalSettingsRemoteRepository(
    private val context: Context,
    private val affiliationCode: String?,
    private val terminalModel: String,
    private val serialNumber: String,
    private val apiService: ApiService,
    private val startDateDataSource: StartDateDataSource = StartDateDataSource(context),
    private val remoteTerminalSettingsDataSource: RemoteTerminalSettingsDataSource
    = RemoteTerminalSettingsDataSource(context),
    private val formatter: SimpleDateFormat = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    ).apply { timeZone = TimeZone.getTimeZone("UTC") },
    private val org: String
) {

    companion object {
        // Format: "1970-01-01T00:00:00.000Z"
        private const val FIRST_TIME_RUNNING_DATE = "1970-01-01T00:00:00.000Z"
        private val logger: Logger = LoggerFactory.getLogger(TerminalSettingsRemoteRepository::class.java.simpleName)

    }

    /**
     * Deleted entries drop their key and the rest overwrite it. A null list leaves the local store
     * unchanged.
     */
    private fun handleDeleteOrUpdateValue(dataList: List<ResponseData>?) {
        dataList?.forEach {
            if (it.deleted) {
                remoteTerminalSettingsDataSource.delete(it.key)
            } else {
                remoteTerminalSettingsDataSource.set(it.key, it.value)
            }
        }
    }

    // A failed response leaves both the stored start date and the settings store untouched, so the
    // next run sends the same request data again.
    private fun handleTerminalSettingsResponse(terminalSettingsResponse: TerminalSettingsResponse) {
        logger.debug(terminalSettingsResponse.toString())
        if (terminalSettingsResponse.success) {
            // The start date moves to the current time only on success and only with an
            // affiliation code. Otherwise the next request reuses the old date.
            if (!affiliationCode.isNullOrEmpty()) {
                startDateDataSource.set(value = formatter.format(Date(System.currentTimeMillis())))
            }
            handleDeleteOrUpdateValue(terminalSettingsResponse.dataList)
        } else {
            // Server messages are joined with a comma and space; a null message list passes null
            // to the logger.
            logger.error(terminalSettingsResponse.messageList?.joinToString(", "))
        }
    }

    suspend fun updateTerminalSettings() {
        // isFirstTimeRunning is true both when nothing is stored and when the stored date equals
        // the sentinel string exactly.
        val startDate = startDateDataSource.get() ?: FIRST_TIME_RUNNING_DATE
        val isFirstTimeRunning = startDate == FIRST_TIME_RUNNING_DATE
        // Arguments are positional, so their order must match the TerminalSettingsRequest
        // constructor.
        val terminalSettingsRequest = TerminalSettingsRequest(
            org,
            affiliationCode,
            terminalModel,
            serialNumber,
            startDate,
            isFirstTimeRunning
        )

        logger.debug("updateTerminalSettings($terminalSettingsRequest)")
        // If this call throws, the response is not handled and the start date stays unchanged.
        val response = apiService.getTerminalSettings(terminalSettingsRequest)
        handleTerminalSettingsResponse(response)
        // Sent after both successful and failed responses, but not when the API call throws.
        BroadcastHelper.sendUpdateTerminalSettingsCompleted(context)
    }
}
