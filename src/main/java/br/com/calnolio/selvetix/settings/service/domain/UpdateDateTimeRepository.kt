/*
 * Fetches the current date-time from a repository built by RepositoryProvider and writes it to the
 * device through the HAL Settings. The work runs on the IO dispatcher in a fixed order. First the
 * remote request must succeed. Then automatic time is disabled and the time zone is set. Last, the
 * parsed instant becomes the system clock.
 */
package br.com.calnolio.selvetix.settings.service.domain

import android.content.Context
import br.com.calnolio.selvetix.hal.api.settings.Settings
import br.com.calnolio.selvetix.settings.service.di.SettingsComponent
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class UpdateDateTimeRepository(
    private val context: Context,
    private val affiliationCode: String?,
    private val terminalModel: String,
    private val serialNumber: String,
    private val dateFormat: SimpleDateFormat = SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()),
    private val settings: Settings = SettingsComponent(context).provideSettings(),
    private val repositoryProvider: RepositoryProvider = RepositoryProvider,
    private val logger: Logger = companionLogger
) {

    companion object {
        private const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
        /**
         * In the tz database's Etc zones the sign is inverted, so this zone is three hours behind
         * UTC (UTC−3).
         */
        private const val DEFAULT_TIMEZONE_ID = "Etc/GMT+3"
        private const val UTC_TIME_ZONE = "UTC"

        private val companionLogger by lazy { LoggerFactory.getLogger(UpdateDateTimeRepository::class.java.simpleName) }
    }

    suspend fun updateDateTime() {
        withContext(Dispatchers.IO) {
            logger.trace("updateDateTime()")

            val repositoriesProvider = repositoryProvider.createDateTimeRepository(
                context,
                affiliationCode,
                terminalModel,
                serialNumber,
                UTC_TIME_ZONE
            )
            val dateTimeResponse = repositoriesProvider.getDateTime()
            // Failure throws before any device setting is touched, so the clock, zone and
            // automatic-time flag stay as they were.
            if (!dateTimeResponse.success) {
                throw Exception("Error on date time request")
            }
            logger.debug("dateTimeResponse Success")

            // The result is only logged; a false return does not stop the zone and clock from
            // being set.
            val disableAutomaticTime = settings.disableAutomaticTime()
            logger.debug("disableAutomaticTime = {}", disableAutomaticTime)
            val timeZone = TimeZone.getTimeZone(DEFAULT_TIMEZONE_ID)
            // setTimeZone sits inside the log arguments, which are evaluated eagerly, so it runs
            // whatever the log level.
            logger.debug("settings.setTimeZone(timeZone={}) = {}", timeZone, settings.setTimeZone(timeZone))
            val dateTimeString: String? = dateTimeResponse.data!!.dateTime
            logger.debug("dateTimeResponse: {}", dateTimeString)
            // The offset is parsed from the string, so the epoch millis do not depend on the zone
            // set above. Unparseable text makes parse throw.
            dateFormat.parse(dateTimeString)?.let { date ->
                val dateTimeValue = date.time
                logger.debug("parsed date: {}", dateTimeValue)
                logger.debug("settings.setSystemTime({}) = {}", dateTimeValue, settings.setSystemTime(dateTimeValue))
            }

            logger.trace("updateDateTime")
        }
    }
}
