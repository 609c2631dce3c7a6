/*
 * Wraps an Installer so each of its five operations is traced before and after being forwarded to
 * the wrapped instance. The constructor hands original.properties to the Installer superclass.
 * Every method follows one order: trace the method name with its arguments as a name-to-value map,
 * call original with the same arguments, trace the name with the returned Int, then return it. If
 * original throws, the result trace is skipped and the exception reaches the caller.
 */
package br.com.calnolio.selvetix.hal.compiler.log.generated

import br.com.calnolio.selvetix.hal.api.installer.Installer
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Every call is delegated to original unchanged, with its arguments and Int result traced. No
 * failure codes are interpreted here, so callers see exactly what original returns.
 */
class InstallerLogger(val original: Installer) : Installer(original.properties) {

    /**
     * The argument maps below are built on every call, even when trace logging is off.
     */
    private val logger: Logger = LoggerFactory.getLogger("InstallerLogger")
    /**
     * Example: install("/a.apk") returning 0 traces install({path=/a.apk}) and then install = 0.
     */
    override fun install( path: String) : Int {
        logger.trace("{}({})", "install", mapOf("path" to path))
        val _returnValue = original.install(path)
        logger.trace("{} = {}", "install", _returnValue)
        return _returnValue
    }
    override fun installCustomResource( path: String) : Int {
        logger.trace("{}({})", "installCustomResource", mapOf("path" to path))
        val _returnValue = original.installCustomResource(path)
        logger.trace("{} = {}", "installCustomResource", _returnValue)
        return _returnValue
    }
    override fun installSystemCertificationAuthority( filePath: String,  fileName: String) : Int {
        // filePath and fileName are logged as separate entries, exactly as they are passed to
        // original.
        logger.trace("{}({})", "installSystemCertificationAuthority", mapOf("filePath" to filePath, "fileName" to fileName))
        val _returnValue = original.installSystemCertificationAuthority(filePath,fileName)
        logger.trace("{} = {}", "installSystemCertificationAuthority", _returnValue)
        return _returnValue
    }
    override fun removeSystemCertificationAuthority( filePath: String,  fileName: String) : Int {
        logger.trace("{}({})", "removeSystemCertificationAuthority", mapOf("filePath" to filePath, "fileName" to fileName))
        val _returnValue = original.removeSystemCertificationAuthority(filePath,fileName)
        logger.trace("{} = {}", "removeSystemCertificationAuthority", _returnValue)
        return _returnValue
    }
    override fun uninstallApk( packageName: String) : Int {
        logger.trace("{}({})", "uninstallApk", mapOf("packageName" to packageName))
        val _returnValue = original.uninstallApk(packageName)
        logger.trace("{} = {}", "uninstallApk", _returnValue)
        return _returnValue
    }
}
