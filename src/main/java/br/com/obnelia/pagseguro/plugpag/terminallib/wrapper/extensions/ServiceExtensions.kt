/*
 * Starts a service in the way the running Android version requires.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.extensions

import android.content.Context
import android.content.Intent
import android.os.Build

fun Context.safeStartService(intent: Intent) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The service must then call startForeground promptly, or the system stops it.
        this.startForegroundService(intent)
    } else {
        this.startService(intent)
    }
}
