package diagnostics

import android.content.Context

/**
 * Checks on a Context handed to the camera code.
 */
object ContextChecks {
    fun verify(context: Context) {
        checkNotNull(context.applicationContext) { "Context has no application context" }
    }
}
