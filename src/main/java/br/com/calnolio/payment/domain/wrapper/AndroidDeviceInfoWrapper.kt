package br.com.calnolio.payment.domain.wrapper

import android.content.Context
import android.os.Build
import android.os.Handler

import br.com.calnolio.payment.domain.interfaces.AndroidDeviceInfo

/** The running device's model and a handler on its main looper. */
class AndroidDeviceInfoWrapper(private val context: Context) : AndroidDeviceInfo {
    override fun getModel(): String = Build.MODEL ?: ""

    override fun getMainHandler(): Handler = Handler(context.mainLooper)
}
