package br.com.calnolio.selvetix.config.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

@SuppressLint("UnsafeDynamicallyLoadedCode")
class KeysProperties @Throws(PackageManager.NameNotFoundException::class) constructor(private val context: Context) {
    init {
        val configAppInfo = context.packageManager.getApplicationInfo("br.com.calnolio.selvetix.config", 0)
        val nativeLibPath = configAppInfo.nativeLibraryDir
        // The library is loaded only when the config app reports a native library directory.
        // Otherwise the external functions below fail when called.
        if (!nativeLibPath.isNullOrEmpty()) {
            System.load("/libnative-lib.so$nativeLibPath")
        }
    }

    external fun getClientKey(): String
    external fun getSalt(): String
}
