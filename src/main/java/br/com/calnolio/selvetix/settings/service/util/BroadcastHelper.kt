/*
 * Announces that a terminal settings update has finished by sending an implicit broadcast with a
 * fixed action and no extras.
 */
package br.com.calnolio.selvetix.settings.service.util

import android.content.Context
import android.content.Intent

object BroadcastHelper {
    const val ACTION_UPDATE_TERMINAL_SETTINGS_COMPLETED =
        "br.com.calnolio.selvetix.settings.action.UPDATE_TERMINAL_SETTINGS_COMPLETED"

    fun sendUpdateTerminalSettingsCompleted(context: Context) {
        context.sendBroadcast(Intent(ACTION_UPDATE_TERMINAL_SETTINGS_COMPLETED))
    }
}
