/*
 * WorkManager coroutine worker that first promotes itself to foreground work with a silent ongoing
 * notification. It then runs TerminalSettingsRunner on the IO dispatcher for the terminal id given
 * in its input data. Success carries the start time as "datetime", and anything thrown by the
 * runner becomes a failure with no output data.
 */
package br.com.calnolio.selvetix.settings.service.work

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import br.com.calnolio.selvetix.settings.service.R
import br.com.calnolio.selvetix.settings.service.domain.TerminalSettingsRunner
import br.com.calnolio.selvetix.settings.service.util.createChannelIfNeeded
import br.com.calnolio.selvetix.settings.service.util.createForegroundNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class TerminalSettingsWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(
    context,
    params
) {
    companion object {
        @SuppressLint("SimpleDateFormat")
        private const val TERMINAL_ID_TAG_NAME = "TerminalID"
        private const val NOTIFICATION_ID = 1061
        private const val CHANNEL_ID = "terminal-settings-channel-worker"
        private const val CHANNEL_NAME = "Terminal Settings Worker"

        private val logger: Logger = LoggerFactory.getLogger("TerminalSettingsWorker")
    }

    /**
     * The channel is created before the notification is built, because on Android O and later a
     * notification is only shown on an existing channel.
     */
    private fun createForegroundInfo(): ForegroundInfo {
        applicationContext.createChannelIfNeeded(CHANNEL_ID, CHANNEL_NAME)
        val notification =
            applicationContext.createForegroundNotification(
                CHANNEL_ID,
                R.string.notification_foreground_updating_terminal_settings,
                R.string.notification_foreground_service_running
            )
        return ForegroundInfo(NOTIFICATION_ID, notification)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        logger.trace("doWork()")
        // Going to the foreground happens before the run, so the notification is visible
        // throughout. Errors here are outside the try and leave doWork uncaught.
        setForeground(createForegroundInfo())
        // If the TerminalID key is missing from the input, null is passed to the runner.
        val terminalId = inputData.getString(TERMINAL_ID_TAG_NAME)
        // Taken before the run, so the reported datetime marks when the work started, not when it
        // ended.
        val date = Date().time
        logger.debug(date.toString())
        try {
            TerminalSettingsRunner.run(context, terminalId)
            return@withContext Result.success(Data.Builder().putLong("datetime", date).build())
                .also { result ->
                    logger.info("doWork = {}", result)
                }
        } catch (e: Throwable) {
            return@withContext Result.failure()
                .also { result ->
                    logger.info("doWork = {}", result)
                }
        }
    }
}
