/*
 * Collapses nullable booleans and terminal settings that may be absent to false.
 */
package br.com.calnolio.selvetix.pal.hal.extensions

import br.com.calnolio.selvetix.settings.client.domain.TerminalSettingsManager
import br.com.calnolio.selvetix.settings.client.domain.model.TerminalSettingsConfig
import org.jetbrains.annotations.Contract

/**
 * A null manager and a null value from get both yield false.
 */
internal fun TerminalSettingsManager?.getOrFalse(config: TerminalSettingsConfig<Boolean>): Boolean = this?.get(config) ?: false

@Contract("null->false")
internal fun Boolean?.orFalse(): Boolean = this ?: false
