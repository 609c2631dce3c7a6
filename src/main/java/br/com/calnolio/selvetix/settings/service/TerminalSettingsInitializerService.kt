/*
 * Runs as a started service that, on the scheduler action, binds the PHC helper, schedules a
 * periodic TerminalSettingsWorker job carrying the terminal ID, and then stops itself. On Android
 * O and later it first enters the foreground with a notification, creating its channel if needed.
 * Scheduling uses a unique work name with the KEEP policy, so repeated starts leave an already
 * scheduled job unchanged.
 */
package br.com.calnolio.selvetix.settings.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import br.com.calnolio.selvetix.phc.client.PHCHelper
import br.com.calnolio.selvetix.settings.service.util.createChannelIfNeeded
import br.com.calnolio.selvetix.settings.service.util.createForegroundNotification
import br.com.calnolio.selvetix.settings.service.work.TerminalSettingsWorker

import java.util.concurrent.TimeUnit

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class TerminalSettingsInitializerService : Service() {

    companion object {
        private const val RELEASE_JOB_INTERVAL_IN_HOURS = 12L
        private const val DEBUG_JOB_INTERVAL_IN_MINUTES = 15L
        private const val TERMINAL_SETTINGS_SCHEDULER_ACTION = "action-terminal-settings-job"
        private const val NOTIFICATION_ID = 1060
        private const val CHANNEL_NAME = "Terminal Settings scheduler"
        private const val CHANNEL_ID = "terminal-settings-channel-scheduler"

        private val logger: Logger =
            LoggerFactory.getLogger("TerminalSettingsInitializerService")
        /**
         * Public key used both for the intent extra read here and for the worker's input data.
         */
        const val TERMINAL_ID_TAG_NAME = "TerminalID"
    }

    override fun onBind(p0: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logger.trace("onStartCommand(intent = {}, flags = {}, startId = {})", intent, flags, startId)

        // From Android O on, a service started with startForegroundService must call
        // startForeground promptly or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(
                NOTIFICATION_ID,
                createNotification()
            )
        }

        if (intent?.action == TERMINAL_SETTINGS_SCHEDULER_ACTION) {
            PHCHelper.getInstance().bindService(applicationContext)

            // The extra may be absent, in which case a null terminal ID is passed into the
            // worker's input data.
            val terminalId = intent?.getStringExtra(TERMINAL_ID_TAG_NAME)
            logger.trace("$TERMINAL_ID_TAG_NAME=$terminalId")
            createPeriodicWorkRequest(terminalId).let {
                // The worker class name serves as the unique work name, so with KEEP an already
                // enqueued job is kept and this request is dropped. A new terminal ID therefore
                // takes effect only after the existing work is cancelled.
                WorkManager.getInstance(applicationContext)
                    .enqueueUniquePeriodicWork(
                        TerminalSettingsWorker::class.java.name,
                        ExistingPeriodicWorkPolicy.KEEP,
                        it
                    )
            }
        }
        logger.trace("onStartCommand")
        // Stops the service only if startId is the latest start request; the scheduled work lives
        // on in WorkManager without the service.
        stopSelf(startId)
        return START_STICKY
    }

    private fun createNotification(): Notification {
        applicationContext.createChannelIfNeeded(
            channelId = CHANNEL_ID,
            channelName = CHANNEL_NAME
        )
        return applicationContext.createForegroundNotification(
            channelId = CHANNEL_ID,
            title = R.string.notification_foreground_scheduling_report,
            desc = R.string.notification_foreground_service_running
        )
    }

    private fun createPeriodicWorkRequest(terminalId: String?): PeriodicWorkRequest {

        // Each periodic run waits until a network connection is available.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val settingsData = Data.Builder()
            .putString(TERMINAL_ID_TAG_NAME, terminalId).build()

        // The job repeats every 12 hours, and each run reads the terminal ID from its input data.
        return PeriodicWorkRequestBuilder<TerminalSettingsWorker>(
            repeatInterval = RELEASE_JOB_INTERVAL_IN_HOURS,
            TimeUnit.HOURS
        )
            .setInputData(settingsData)
            .setConstraints(constraints)
            .build()
    }
}
