package app.encode

import android.util.Log

/**
 * Debug log under a tag.
 */
object CameraLogger {
    @JvmStatic
    fun log(tag: String) {
        Log.d(tag, tag)
    }

    /** Error log under a tag. */
    @JvmStatic
    fun logError(tag: String) {
        Log.e(tag, tag)
    }
}
