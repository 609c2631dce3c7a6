/*
 * Carries the calling app's name, package name and version, and exposes them through the app-info
 * interface, where getInternalName returns appName.
 */
package stone.providers.model.auth.payment

import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiAppInfo

data class ClientAppInfo(
    private val appName: String,
    private val packageName: String,
    private val version: String
) : ApiAppInfo {

    override fun getInternalName(): String {
        return appName
    }

    override fun getPackageName(): String {
        return packageName
    }

    override fun getVersion(): String {
        return version
    }
}
