package br.com.calnolio.selvetix.settings.service

import br.com.calnolio.selvetix.hal.api.installer.Installer

/**
 * Gives the HAL installer the settings service works with.
 */
interface InstallerProvider {
    fun provideInstaller(): Installer
}
