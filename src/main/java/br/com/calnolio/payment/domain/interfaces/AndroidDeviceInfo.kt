package br.com.calnolio.payment.domain.interfaces

import android.os.Handler

/** The Android device facts PAL needs: the model name and a handler on the main thread. */
interface AndroidDeviceInfo {
    fun getModel(): String

    fun getMainHandler(): Handler
}
