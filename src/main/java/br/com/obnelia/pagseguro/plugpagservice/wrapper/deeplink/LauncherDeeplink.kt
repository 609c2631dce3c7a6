/*
 * Asks another app, through Android broadcasts, to register or remove a named deeplink for the
 * calling package. Both operations first wrap the deeplink name and this app's package name in a
 * DeepLinkData. They then build an Intent through the createDeeplinkIntent extension, together
 * with the app identification and an action string. Finally they broadcast it, logging any failure
 * instead of throwing.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink

import android.content.Context
import android.content.Intent

import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification
import br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink.enums.DeepLink
import br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink.model.DeepLinkData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.createDeeplinkIntent

class LauncherDeeplink(
    private val context: Context,
    private val appId: PlugPagAppIdentification,
) : IWrapperDeeplink {

    override fun removeDeeplink(deeplink: DeepLink) {
        val deeplinkData = DeepLinkData(
            deeplink = deeplink.deeplinkName,
            requesterPackage = context.packageName
        )

        val deeplinkIntent = createDeeplinkIntent(
            deeplinkData,
            action = REMOVE_DEEPLINK_ACTION
        )
        // Broadcast errors are caught and only logged, so the caller gets no signal that the
        // request failed.
        kotlin.runCatching {
            context.sendBroadcast(deeplinkIntent)
            Logger.log("[DEEPLINK] Remove deeplink sent: ${deeplink.deeplinkName}")
        }.onFailure {
            Logger.log("[DEEPLINK] Error removing ${deeplink.deeplinkName} - Error: $it")
        }
    }

    override fun setDeeplink(
        deeplink: DeepLink,
        uri: String
    ) {
        // Unlike removal, registration also carries the target URI.
        val deeplinkData = DeepLinkData(
            deeplink = deeplink.deeplinkName,
            intentUri = uri,
            requesterPackage = context.packageName
        )

        val deeplinkIntent = createDeeplinkIntent(
            deeplinkData,
            action = SEND_DEEPLINK_URI_ACTION
        )
        kotlin.runCatching {
            context.sendBroadcast(deeplinkIntent)
            Logger.log("[DEEPLINK] Deeplink sent: $deeplinkData")
        }.onFailure {
            Logger.log("[DEEPLINK] Error sending deeplink: $deeplinkData - Error: $it")
        }
    }

    /**
     * Shared by both operations: attaches appId and the given action to a new Intent through the
     * extension function.
     */
    fun createDeeplinkIntent(deeplink: DeepLinkData, action: String): Intent {
        return Intent().createDeeplinkIntent(deeplink, appId, action)
    }

    companion object {
        /**
         * Action values put on the intent; they tell set requests apart from remove requests.
         */
        const val SEND_DEEPLINK_URI_ACTION = "SEND_DEEPLINK_URI_ACTION"
        const val REMOVE_DEEPLINK_ACTION = "REMOVE_DEEPLINK_ACTION"
        const val LAUNCHER_PACKAGE = "br.com.obnelia.pagseguro.smartlauncher"
    }
}
