/*
 * Declares what every installer must provide, installing and uninstalling packages, while
 * custom-resource and certificate-authority operations get defaults that subclasses may override.
 */
package br.com.calnolio.selvetix.hal.api.installer

import kotlin.NotImplementedError as NotImplementedException

abstract class Installer(val properties: Map<String, Any>) {
    abstract fun install(path: String): Int

    open fun installCustomResource(path: String): Int = -1
    /**
     * Unless overridden, both certificate-authority methods throw NotImplementedError instead of
     * returning a code, so callers get an error rather than a result.
     */
    open fun installSystemCertificationAuthority(filePath: String, fileName: String): Int {
        throw NotImplementedException("This method is not implemented for this Manufacturer and should not be used")
    }

    open fun removeSystemCertificationAuthority(filePath: String, fileName: String): Int {
        throw NotImplementedException("This method is not implemented for this Manufacturer and should not be used")
    }

    abstract fun uninstallApk(packageName: String): Int
}
