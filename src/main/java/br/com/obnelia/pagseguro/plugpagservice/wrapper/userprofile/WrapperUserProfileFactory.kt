/*
 * Picks the user-profile implementation from installed-version checks inherited from
 * WrapperCompatibilityFactory, falling back to the service-binding variant.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.userprofile

import android.content.Context

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification
import br.com.obnelia.pagseguro.plugpagservice.wrapper.WrapperCompatibilityFactory

internal object WrapperUserProfileFactory :
    WrapperCompatibilityFactory<IWrapperUserProfile>() {

    /**
     * True when either check fails, so the TerminalLib variant is chosen only when both the
     * terminal service and PlugPagService pass their version thresholds.
     */
    private fun shouldUseOldVersion(context: Context): Boolean {
        return !hasTerminalService(context, 104000000) ||
                !hasPlugPagService(context, 119000000)
    }

    override fun create(
        context: Context,
        appId: PlugPagAppIdentification
    ): IWrapperUserProfile {
        return if (shouldUseOldVersion(context)) {
            PlugPagServiceUserProfile(context, appId)
        } else {
            TerminalServiceUserProfile(context)
        }
    }
}
