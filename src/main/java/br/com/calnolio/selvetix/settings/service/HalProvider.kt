/*
 * Supplies the HAL Settings and Installer objects through both provider interfaces. Each object is
 * built by AutoProvider on first request and then reused. Both receive the context under
 * KEY_CONTEXT, and Settings also receive the path of a JSON file in the app's external documents
 * directory.
 */
package br.com.calnolio.selvetix.settings.service

import android.content.Context
import android.os.Environment

import br.com.calnolio.selvetix.hal.api.installer.Installer
import br.com.calnolio.selvetix.hal.api.provider.AutoProvider
import br.com.calnolio.selvetix.hal.api.settings.Settings

class HalProvider(private val context: Context) : InstallerProvider, SettingsProvider {

    /**
     * Falls back to an empty string when getExternalFilesDir returns null, for example when
     * external storage is unavailable.
     */
    private val mockFilesPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.path
        .orEmpty()

    val settings: Settings by lazy {
        AutoProvider.getProvider().getSettings(
            mapOf(
                Pair("KEY_CONTEXT", context),
                Pair(
                    "results_file_key",
                    "$mockFilesPath/hal-settings-settings.json"
                )
            )
        )
    }

    private val installer: Installer by lazy {
        AutoProvider.getProvider().getInstaller(mapOf(Pair("KEY_CONTEXT", context)))
    }

    override fun provideInstaller(): Installer {
        return installer
    }

    override fun provideSettings(): Settings {
        return settings
    }
}
