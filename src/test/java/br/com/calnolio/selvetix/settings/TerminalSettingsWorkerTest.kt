package br.com.calnolio.selvetix.settings

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import br.com.calnolio.selvetix.settings.client.domain.TerminalSettingsRepository
import br.com.calnolio.selvetix.settings.service.data.LocalTerminalSettingsDataSource
import br.com.calnolio.selvetix.settings.service.util.RetrofitUtil
import br.com.calnolio.selvetix.settings.service.work.SendFeatureFlagsWorker
import br.com.calnolio.selvetix.settings.service.work.TerminalSettingsWorker
import br.com.calnolio.selvetix.settings.service.work.UpdateDateTimeWorker
import br.com.calnolio.selvetix.hal.api.provider.AutoProvider
import hardware.HardwareServices
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowBuild
import java.util.Calendar
import java.util.TimeZone
import loopback.TerminalSettingsRoutes
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import start.Program

/**
 * The settings workers, run by WorkManager: the terminal-settings worker asks the settings server
 * (the loopback server, named by the server setting) for the terminal's settings and stores them as
 * the provider's remote values, a second run asking only for what changed since; the feature-flag
 * worker then reports the merged local and remote values as the "FeatureFlags" POI report, and
 * sends nothing while they stay the same; the date/time worker sets the device's (built-in
 * pinpad backend's) time zone and clock from the date/time server.
 */
@RunWith(RobolectricTestRunner::class)
class TerminalSettingsWorkerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The device factory keeps the backend it picked first; each test picks again. */
    @Before
    @After
    fun resetDeviceFactory() {
        AutoProvider::class.java.getDeclaredField("cache").apply { isAccessible = true }.set(null, null)
    }

    private fun run(worker: Class<out ListenableWorker>, input: Data = Data.EMPTY): WorkInfo {
        val request = OneTimeWorkRequest.Builder(worker).setInputData(input).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()!!
            if (info.state.isFinished) return info
            Thread.sleep(20)
        }
        throw AssertionError("worker did not finish")
    }

    @Test
    fun storesTheServerSettingsAndReportsTheFlags() {
        // The program's start initializes WorkManager (the manifest's startup provider).
        val server = Program.start().server
        app.getSharedPreferences(RetrofitUtil.PREFERENCES, 0).edit()
            .putString(RetrofitUtil.KEY_SERVER_URL, server.url()).commit()
        TerminalSettingsRoutes.put("771234567", "contactless_limit", "5000")
        TerminalSettingsRoutes.put("771234567", "beep", "false")
        TerminalSettingsRoutes.put("000000001", "beep", "true")
        val terminal = Data.Builder().putString("TerminalID", "771234567").build()

        assertEquals(WorkInfo.State.SUCCEEDED, run(TerminalSettingsWorker::class.java, terminal).state)
        val settings = TerminalSettingsRepository(app.contentResolver)
        assertEquals("5000", settings.getStringOrNull("contactless_limit"))
        assertEquals("false", settings.getStringOrNull("beep"))
        val first = server.requests.last { it.path.endsWith("v2/terminalsettings") }.text()
        assertTrue(first.contains("\"StartDate\":\"1970-01-01T00:00:00.000Z\""))

        Thread.sleep(5)
        TerminalSettingsRoutes.put("771234567", "beep", "true")
        assertEquals(WorkInfo.State.SUCCEEDED, run(TerminalSettingsWorker::class.java, terminal).state)
        assertEquals("true", settings.getStringOrNull("beep"))
        assertEquals("5000", settings.getStringOrNull("contactless_limit"))
        val second = server.requests.last { it.path.endsWith("v2/terminalsettings") }.text()
        assertTrue(!second.contains("1970-01-01") && second.contains("\"IncludeDeleted\":false"))

        LocalTerminalSettingsDataSource(app).set("printer_darkness", "high")
        val report = run(SendFeatureFlagsWorker::class.java)
        assertEquals("feature flag updated successfully", report.outputData.getString("MESSAGE"))
        val sent = JSONObject(app.getSharedPreferences("poi_report_contents", 0).all.values.single() as String)
        assertEquals("v3/generic", sent.getString("api"))
        assertEquals("FeatureFlags", sent.getString("propertyId"))
        val flags = JSONObject(sent.getString("content"))
        assertEquals("high", flags.getString("printer_darkness"))
        assertEquals("5000", flags.getString("contactless_limit"))
        assertEquals("Feature Flag unchanged since last upload",
            run(SendFeatureFlagsWorker::class.java).outputData.getString("MESSAGE"))
        // A new flag whose value another flag already has is a change too.
        LocalTerminalSettingsDataSource(app).set("printer_contrast", "high")
        assertEquals("feature flag updated successfully",
            run(SendFeatureFlagsWorker::class.java).outputData.getString("MESSAGE"))

        ShadowBuild.setManufacturer("SUNMI")
        ShadowBuild.setModel("P2")
        resetDeviceFactory()
        assertEquals(WorkInfo.State.SUCCEEDED, run(UpdateDateTimeWorker::class.java, terminal).state)
        val system = HardwareServices.instance.system
        assertEquals("Etc/GMT+3", system.timeZone)
        val now = Calendar.getInstance()
        assertEquals(now.get(Calendar.YEAR), system.systemTime[0])
        assertEquals(now.get(Calendar.MONTH) + 1, system.systemTime[1])
        val asked = server.requests.last { it.path.endsWith("v1/DateTime") }.query
        assertTrue(asked.contains("SerialNumber=") && asked.contains("Timezone=UTC"))
    }
}
