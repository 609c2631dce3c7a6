package br.com.calnolio.selvetix.config.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

@SuppressLint("UnsafeDynamicallyLoadedCode")
class KeysProperties @Throws(PackageManager.NameNotFoundException::class) constructor(private val context: Context) {
    init {
        val configAppInfo = context.packageManager.getApplicationInfo("br.com.calnolio.selvetix.config", 0)
        val nativeLibPath = configAppInfo.nativeLibraryDir
        // The library is loaded only when the config app reports a native library directory
        // and is signed with the same key as this app.
        // Otherwise the external functions below fail when called.
        if (!nativeLibPath.isNullOrEmpty() &&
            context.packageManager.checkSignatures(context.packageName, configAppInfo.packageName) == PackageManager.SIGNATURE_MATCH
        ) {
            System.load("$nativeLibPath/libnative-lib.so")
        }
    }

    external fun getClientKey(): String
    external fun getSalt(): String
}
