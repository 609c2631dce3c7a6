package br.com.calnolio.selvetix.settings

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.NetworkType
import androidx.work.WorkManager
import br.com.calnolio.selvetix.settings.client.domain.TerminalSettingsRepository
import br.com.calnolio.selvetix.settings.service.TerminalSettingsInitializerService
import br.com.calnolio.selvetix.settings.service.util.RetrofitUtil
import br.com.calnolio.selvetix.settings.service.work.TerminalSettingsWorker
import loopback.TerminalSettingsRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import start.Program

/**
 * On the program as started (WorkManager initialized by the manifest's startup provider), started
 * with its action, the settings service goes foreground, enqueues the periodic
 * terminal-settings work (network needed, every 12 h) for the terminal it is given and stops; the
 * work then runs and stores the settings the server sends for that terminal.
 */
@RunWith(RobolectricTestRunner::class)
class TerminalSettingsInitializerServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun startingTheServiceSchedulesAndRunsTheSettingsWorker() {
        // The program's start initializes WorkManager (the manifest's startup provider).
        val server = Program.start().server
        app.getSharedPreferences(RetrofitUtil.PREFERENCES, 0).edit()
            .putString(RetrofitUtil.KEY_SERVER_URL, server.url()).commit()
        TerminalSettingsRoutes.put("771230001", "contactless_limit", "7000")

        // The active network is validated, so the work's network constraint holds.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        val intent = Intent(app, TerminalSettingsInitializerService::class.java)
            .setAction("action-terminal-settings-job").putExtra("TerminalID", "771230001")
        val controller = Robolectric.buildService(TerminalSettingsInitializerService::class.java, intent).create().startCommand(0, 7)
        val service = shadowOf(controller.get())
        assertNotNull(service.lastForegroundNotification)
        assertEquals(true, service.isStoppedBySelf)

        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(TerminalSettingsWorker::class.java.name).get().single()
        assertEquals(12 * 3600_000L, work.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)

        val settings = TerminalSettingsRepository(app.contentResolver)
        val end = System.currentTimeMillis() + 20_000
        while (settings.getStringOrNull("contactless_limit") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("7000", settings.getStringOrNull("contactless_limit"))
    }
}
