package br.com.calnolio.selvetix.settings.service

import br.com.calnolio.selvetix.hal.api.settings.Settings

/**
 * Gives the HAL device settings the settings service works with.
 */
interface SettingsProvider {
    fun provideSettings(): Settings
}
