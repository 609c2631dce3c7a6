/*
 * Provides cursor mappers that read the system_config_value column of the current row.
 */
package br.com.calnolio.selvetix.datacontainer.api.system.config

import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.system.config.model.EnvironmentEnum

/**
 * EnvironmentEnum.valueOf throws IllegalArgumentException when the stored text is not exactly a
 * constant name.
 */
val environmentCursorMapper: (Cursor) -> EnvironmentEnum = {
    val environmentString = it.getString(it.getColumnIndex("system_config_value"))

    EnvironmentEnum.valueOf(environmentString)
}

val adminPasswordCursorMapper: (Cursor) -> String = {
    it.getString(it.getColumnIndex("system_config_value"))
}
