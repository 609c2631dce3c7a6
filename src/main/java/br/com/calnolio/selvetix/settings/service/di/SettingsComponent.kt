/*
 * Implements SettingsProvider by asking AutoProvider for Settings, with the context under
 * KEY_CONTEXT, on first use. The result is cached per instance, unlike the object-level caches of
 * the other components.
 */
package br.com.calnolio.selvetix.settings.service.di

import android.content.Context

import br.com.calnolio.selvetix.hal.api.provider.AutoProvider
import br.com.calnolio.selvetix.hal.api.settings.Settings
import br.com.calnolio.selvetix.settings.service.SettingsProvider

class SettingsComponent(private val context: Context) : SettingsProvider {

    private lateinit var settings: Settings

    override fun provideSettings(): Settings {
        if (!::settings.isInitialized) {
            settings = AutoProvider.getProvider().getSettings(
                mapOf("KEY_CONTEXT" to context)
            )
        }
        return settings
    }

}
