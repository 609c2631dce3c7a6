package br.com.calnolio.selvetix.settings

import br.com.calnolio.selvetix.settings.client.domain.TerminalSettingsManager
import br.com.calnolio.selvetix.settings.client.domain.TerminalSettingsRepository
import br.com.calnolio.selvetix.settings.client.domain.helper.UriHelper
import br.com.calnolio.selvetix.settings.service.data.RemoteTerminalSettingsDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The client reads the manifest's TerminalSettingsProvider: remote values (as the settings worker
 * stores them), local preferences (written through the client), the merged feature flag, and its
 * own defaults when neither the provider nor the config app has the key.
 */
@RunWith(RobolectricTestRunner::class)
class TerminalSettingsProviderTest {

    @Test
    fun servesLocalRemoteAndMergedValuesAndFallsBackToDefaults() {
        val app = RuntimeEnvironment.getApplication()
        RemoteTerminalSettingsDataSource(app).set("contactless", "true")
        RemoteTerminalSettingsDataSource(app).set("timeout", "30")
        val manager = TerminalSettingsManager(app)
        manager.setPreferences(mapOf("contactless" to "false"))

        val repository = TerminalSettingsRepository(app.contentResolver)
        assertEquals("true", repository.getStringOrNull("contactless"))
        assertEquals(30, manager.get("timeout", 5))
        // A remote "true" flag is overridden by the local preference.
        assertEquals(false, manager.get("contactless", true))
        val values = manager.getValues("contactless", "none")
        assertEquals("false", values.localValue)
        assertEquals("true", values.remoteValue)
        assertEquals(42, manager.get("missing", 42))
        assertEquals("x", manager.get("missing_text", "x"))
    }

    @Test
    fun valuesQueryWithoutProjectionGivesEveryColumn() {
        val app = RuntimeEnvironment.getApplication()
        RemoteTerminalSettingsDataSource(app).set("timeout", "30")
        val uri = UriHelper().createUri("timeout", path = "Value")

        app.contentResolver.query(uri, null, null, null, null)!!.use {
            assertEquals(true, it.moveToFirst())
            assertEquals("30", it.getString(it.getColumnIndex("remoteValue")))
        }
    }
}
