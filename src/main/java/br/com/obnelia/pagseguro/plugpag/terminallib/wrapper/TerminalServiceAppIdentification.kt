/*
 * Works out the host app's display label and version name once, at construction, through the
 * package-manager helper methods below. Each value is passed through truncate with the NAME_LENGTH
 * or VERSION_LENGTH limit. The class also holds a mutable wrapper version string.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.extensions.truncate

/**
 * Both properties are fixed in the constructor, so a later label or version change is not
 * reflected in an existing instance.
 */
internal class TerminalServiceAppIdentification(context: Context) {

    companion object {
        /**
         * Maximum application name length.
         */
        const val NAME_LENGTH = 25

        /**
         * Maximum application version length.
         */
        const val VERSION_LENGTH = 10
    }

    /**
     * Gets application name.
     */
    val name: String = getPackageManager(context).getApplicationLabel(
            getApplicationInfo(context)).toString().truncate(NAME_LENGTH)

    /**
     * Gets application version.
     */
    val version: String = getPackageInfo(context).versionName.orEmpty().truncate(VERSION_LENGTH)

    fun getApplicationInfo(context: Context): ApplicationInfo = context.applicationInfo

    /**
     * Flags 0 asks for no optional fields; versionName may still be null, which the version
     * property turns into an empty string before truncating.
     */
    fun getPackageInfo(context: Context): PackageInfo = getPackageManager(
            context).getPackageInfo(context.packageName, 0)

    fun getPackageManager(context: Context): PackageManager = context.packageManager

    /**
     * Client Wrapper Version
     */
    var wrapperVersion: String = "1.4.4.4643"
}
