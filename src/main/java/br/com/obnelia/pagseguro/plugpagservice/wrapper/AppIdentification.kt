package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.content.Context

import androidx.annotation.VisibleForTesting

import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.truncate

/**
 *  Class with information to send
 *
 *  @param context Aplicattion context
 * */
open class AppIdentification(context: Context) {

    /**
     * Caps passed to truncate for the app label and versionName. Both values are read once, when
     * the instance is constructed.
     */
    companion object {
        // Name max length
        const val NAME_LENGTH = 25
        // Version max length
        const val VERSION_LENGTH = 10
    }

    // Android application label
    val name = getPackageManager(context).getApplicationLabel(getApplicationInfo(context)).toString().truncate(NAME_LENGTH)
    // Android application version
    val version = getPackageInfo(context).versionName.truncate(VERSION_LENGTH)
    // Library wrapper version
    var wrapperVersion = "1.30.51"

    @VisibleForTesting
    fun getApplicationInfo(context: Context) = context.applicationInfo

    /**
     * Flags 0 asks PackageManager for no extra sections, because only versionName is used here.
     */
    @VisibleForTesting
    fun getPackageInfo(context: Context) = getPackageManager(context).getPackageInfo(context.packageName, 0)

    @VisibleForTesting
    fun getPackageManager(context: Context) = context.applicationContext.packageManager
}
