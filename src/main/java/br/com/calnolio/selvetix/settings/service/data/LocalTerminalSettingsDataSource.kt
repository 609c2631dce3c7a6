package br.com.calnolio.selvetix.settings.service.data

import android.content.Context
import android.content.SharedPreferences

/*
* Class that handles interactions with the Local Terminal Settings dataSource.
*/
class LocalTerminalSettingsDataSource(context: Context,
    prefs: SharedPreferences = context.getSharedPreferences(
        SHARED_PREFS_NAME,
        Context.MODE_PRIVATE
    )
) : TerminalSettingsDataSource("Local", prefs) {

    companion object {
        /**
         * A separate file from the remote source, so clearing one source never wipes the other's
         * keys.
         */
        private const val SHARED_PREFS_NAME = "local_terminal_settings_prefs"
    }
}
