/*
 * Debug-only logging under the WRAPPER tag. Every overload ends in one of the two message methods,
 * which write only when BuildConfig.DEBUG is true, so release builds print nothing. The Bundle
 * overload prints one line per key. It uses %d for Int and Long, %f for Float and Double, and
 * toString otherwise. A null bundle, or an Intent without extras, logs a fixed notice instead.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.content.Intent
import android.os.Bundle
import android.util.Log

internal object Logger {
    private const val TAG = "WRAPPER"

    fun log(message: String) {
        if(BuildConfig.DEBUG) {
            Log.d(TAG, message)
        }
    }

    fun log(message: String, throwable: Throwable) {
        if(BuildConfig.DEBUG){
            Log.e(TAG, message, throwable)
        }
    }

    fun log(bundle: Bundle?) {
        if (bundle == null) {
            log("NULL Bundle reference")
        } else {
            for (key in bundle.keySet()) {
                if (bundle[key] is Int || bundle[key] is Long) {
                    log(String.format("Key: %s | Value: %d", key, bundle[key]))
                } else if (bundle[key] is Float || bundle[key] is Double) {
                    log(String.format("Key: %s | Value: %f", key, bundle[key]))
                } else {
                    // A key mapped to null prints the text null.
                    log(String.format("Key: %s | Value: %s", key, bundle[key]?.toString()))
                }
            }
        }
    }

    fun log(intent: Intent?) {
        log(intent?.extras)
    }

    fun log(value: Int) {
        log(String.format("%d", value))
    }

    fun log(value: Long) {
        log(String.format("%d", value))
    }

    fun log(value: Float) {
        log(String.format("%f", value))
    }

    fun log(value: Double) {
        log(String.format("%f", value))
    }
}
