package app.device

import android.app.Application
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * The id the monitoring SDK knows the device by: the platform's ANDROID_ID, else a random id made
 * once and kept in the SDK's preferences.
 */
object DeviceIdProvider {
    private const val PREFS = "cyrarix_device"
    private const val KEY = "device_id"

    @JvmStatic
    fun getDeviceId(application: Application): String {
        val androidId = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) {
            return androidId
        }
        val prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY, it).apply()
        }
    }
}
