/*
 * Runs a system date and time update as WorkManager coroutine work. doWork moves to the IO
 * dispatcher and becomes foreground work, with a notification built by createForegroundInfo. It
 * then hands the clock change to UpdateDateTimeRunner and returns the time read before the update
 * in its output Data. Any throwable from the runner leads to a retry request instead of a failure.
 */
package br.com.calnolio.selvetix.settings.service.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import br.com.calnolio.selvetix.settings.service.R
import br.com.calnolio.selvetix.settings.service.domain.UpdateDateTimeRunner
import br.com.calnolio.selvetix.settings.service.util.createChannelIfNeeded
import br.com.calnolio.selvetix.settings.service.util.createForegroundNotification
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class UpdateDateTimeWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        private val logger = LoggerFactory.getLogger(UpdateDateTimeWorker::class.simpleName)

        private const val CHANNEL_ID = "update-datetime-channel-worker"
        private const val CHANNEL_NAME = "Update DateTime Worker"
        private const val NOTIFICATION_ID = 1062
    }

    /**
     * The channel is set up before the notification that refers to CHANNEL_ID is built; the fixed
     * NOTIFICATION_ID means every run uses the same notification id.
     */
    private fun createForegroundInfo(): ForegroundInfo {

        applicationContext.createChannelIfNeeded(CHANNEL_ID, CHANNEL_NAME)

        val notification = applicationContext.createForegroundNotification(
            CHANNEL_ID,
            R.string.notification_foreground_updating_system_datetime,
            R.string.notification_foreground_updating_system_datetime_running
        )

        return ForegroundInfo(NOTIFICATION_ID, notification)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Promote to foreground before touching the clock, so the update runs with a visible
        // notification instead of as plain background work.
        setForeground(createForegroundInfo())

        // Captured before the update and returned as "datetime", letting the caller compare the
        // old clock against the new one.
        val datetimeBeforeUpdate = Date().time
        logger.debug("Time before update = {}", datetimeBeforeUpdate)
        try {
            UpdateDateTimeRunner.run(context)
        } catch (e: Throwable) {
            logger.error("Fail to update system time - retrying", e)
            // A retry leaves rescheduling to WorkManager; catching Throwable sends errors as well
            // as exceptions here.
            return@withContext Result.retry()
        }
        logger.debug("Time after update = {}", Date().time)

        // The "datetime" key holds the milliseconds read before the runner ran, for example 1000
        // if Date().time returned 1000 then, whatever the clock reads afterwards.
        Result.success(
            Data.Builder()
                .putLong("datetime", datetimeBeforeUpdate)
                .build()
        )
    }
}
