/*
 * Stores two system settings, the environment and the admin password, in a private
 * SharedPreferences file. It exposes them through a string-keyed get and set pair, which the
 * config provider calls. Until a value is written, the environment falls back to SANDBOX on
 * debuggable builds and PRODUCTION otherwise, and the admin password falls back to
 * DEFAULT_PASSWORD_1234. Any other key raises IllegalArgumentException.
 */
package br.com.calnolio.selvetix.datacontainer.data.system.config

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import br.com.calnolio.selvetix.datacontainer.api.system.config.model.EnvironmentEnum

class SystemConfigDao(
    context: Context,
    private val prefs: SharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE),
    private val info: ApplicationInfo =
        context.applicationInfo,
) {

    companion object {
        private const val SHARED_PREFS_NAME: String = "system_config_prefs"
        private const val DEFAULT_PASSWORD_1234: String = "C4CA196A100556176C01660DC47D291F6692E7BE3CE4B72BA712B2B0C0045977"

        val DEFAULT_ENV = EnvironmentEnum.SANDBOX
    }

    /**
     * Recomputed on every access: the infix and binds tighter than !=, so this tests (flags and
     * FLAG_DEBUGGABLE) against zero.
     */
    private val isDebug: Boolean
        get() = info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    private fun setAdminPassword(password: String) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a following read already sees the new value.
        prefs.edit().putString("ADM_PASSWORD", password).apply()
    }

    var environment: EnvironmentEnum
        get() {
            // Example: on a debuggable build with nothing stored, default is SANDBOX and the
            // getter returns SANDBOX; on a release build it returns PRODUCTION.
            val default = if (isDebug) DEFAULT_ENV else EnvironmentEnum.PRODUCTION
            val storedEnv = prefs.getString("ENVIRONMENT", default.name) ?: default.name
            // valueOf throws IllegalArgumentException when the stored text matches no
            // EnvironmentEnum constant name exactly, for instance a lowercase spelling.
            return EnvironmentEnum.valueOf(storedEnv)
        }
        set(value) = prefs.edit().putString("ENVIRONMENT", value.name).apply()

    fun get(key: String, selectionArgs: Array<out String>? = null): String = when (key) {
        "ENVIRONMENT" -> environment.name
        "ADM_PASSWORD" -> validateAdminPassword()
        else -> throw getInvalidKeyException(key)
    }

    fun set(key: String, value: String) {
        when (key) {
            "ENVIRONMENT" -> environment = EnvironmentEnum.valueOf(value)
            "ADM_PASSWORD" -> setAdminPassword(value)
            else -> throw getInvalidKeyException(key)
        }
    }

    /**
     * Returns the stored string as is, or the default constant when nothing is stored; no
     * comparison takes place here.
     */
    private fun validateAdminPassword() = prefs.getString("ADM_PASSWORD", DEFAULT_PASSWORD_1234) ?: DEFAULT_PASSWORD_1234

    private fun getInvalidKeyException(key: String) = IllegalArgumentException("Key $key is not mapped on System Config Dao")
}
