package br.com.calnolio.selvetix.settings

import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import br.com.calnolio.selvetix.settings.client.domain.TerminalSettingsRepository
import br.com.calnolio.selvetix.settings.service.util.RetrofitUtil
import br.com.calnolio.selvetix.settings.service.work.TerminalSettingsWorker
import loopback.LoopbackServer
import loopback.TerminalSettingsRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import java.util.concurrent.Executors

/**
 * The terminal-settings worker, run by WorkManager, asks the settings server (pointed at the
 * loopback server by the server setting) for the terminal's settings and stores them as the
 * provider's remote values; a second run asks only for what changed since its last success.
 */
@RunWith(RobolectricTestRunner::class)
class TerminalSettingsWorkerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun runWorker(): WorkInfo.State {
        val request = OneTimeWorkRequestBuilder<TerminalSettingsWorker>()
            .setInputData(Data.Builder().putString("TerminalID", "771234567").build())
            .build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            val state = workManager.getWorkInfoById(request.id).get()!!.state
            if (state.isFinished) return state
            Thread.sleep(20)
        }
        throw AssertionError("worker did not finish")
    }

    @Test
    fun storesTheSettingsTheServerSends() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val server = LoopbackServer.start()
        app.getSharedPreferences(RetrofitUtil.PREFERENCES, 0).edit()
            .putString(RetrofitUtil.KEY_SERVER_URL, server.url()).commit()
        TerminalSettingsRoutes.put("771234567", "contactless_limit", "5000")
        TerminalSettingsRoutes.put("771234567", "beep", "false")
        TerminalSettingsRoutes.put("000000001", "beep", "true")

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker())
        val settings = TerminalSettingsRepository(app.contentResolver)
        assertEquals("5000", settings.getStringOrNull("contactless_limit"))
        assertEquals("false", settings.getStringOrNull("beep"))
        val sent = server.requests.last { it.path.endsWith("v2/terminalsettings") }
        assert(sent.text().contains("\"StartDate\":\"1970-01-01T00:00:00.000Z\""))

        Thread.sleep(5)
        TerminalSettingsRoutes.put("771234567", "beep", "true")
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker())
        assertEquals("true", settings.getStringOrNull("beep"))
        assertEquals("5000", settings.getStringOrNull("contactless_limit"))
        val second = server.requests.last { it.path.endsWith("v2/terminalsettings") }.text()
        assert(!second.contains("1970-01-01") && second.contains("\"IncludeDeleted\":false"))
    }
}
