/*
 * Pairs an activity with a deferred action to run for it.
 */
package app.printer

import androidx.activity.ComponentActivity

data class PendingOperation(
    val activity: ComponentActivity,
    val operation: () -> Unit
)
