/*
 * Stores and reads long, string and boolean values in a private SharedPreferences file behind
 * CacheHelperContract, and VersionHelper uses the companion keys to cache version-check results
 * and the time of the last check.
 */
package stone.utils

import android.content.Context
import android.content.SharedPreferences

class CacheHelper(val mContext: Context) : CacheHelperContract {

    var sharedPreferences: SharedPreferences = (mContext).getSharedPreferences("SDKMobile", Context.MODE_PRIVATE)

    override fun save(key: String, value: Long) {
        val editor = sharedPreferences.edit()
        editor!!.putLong(key, value)
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read that follows sees the new value.
        editor.apply()
    }

    override fun save(key: String, value: String) {
        val editor = sharedPreferences.edit()
        editor!!.putString(key, value)
        editor.apply()
    }

    override fun save(key: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor!!.putBoolean(key, value)
        editor.apply()
    }

    override fun readString(key: String): String = sharedPreferences.getString(key, "").orEmpty()

    override fun readBoolean(key: String): Boolean = sharedPreferences.getBoolean(key, false)

    /**
     * Returns -1 when the key is absent, which VersionHelper treats as a long-expired timestamp.
     */
    override fun readLong(key: String): Long = sharedPreferences.getLong(key, -1L)

    companion object {
        val KEY_TIMESTAMP = "timestampVersionUpdated"
        val KEY_REQUIRED_VERSION = "requiredVersion"
        val KEY_RECOMMENDED_VERSION = "recommendedVersion"
        val KEY_REQUEST_SUCCEEDED = "requestSucceeded"
    }

}
