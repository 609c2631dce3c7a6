/*
 * Once the given activity is created, runs and removes every operation queued in
 * PrinterBridge.pending for that activity, then stops observing.
 */
package app.printer

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ActivityLifecycleObserver(private val activity: ComponentActivity) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        val ops = PrinterBridge.pending.filter { it.activity == activity }
        // The matched operations leave the shared queue before any of them runs, so a failing one
        // is not retried.
        PrinterBridge.pending.removeAll(ops)
        ops.forEach {
            try {
                it.operation()
            } catch (e: Exception) {
                // failures of pending operations are ignored
            }
        }
        activity.lifecycle.removeObserver(this)
    }
}
