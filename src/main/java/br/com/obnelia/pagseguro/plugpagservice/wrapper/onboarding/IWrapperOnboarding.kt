/*
 * Onboarding entry point whose factory always builds the service-app implementation. That
 * implementation asks the package manager for the service app's launch intent and does nothing
 * when there is none. Otherwise it starts the intent in a new task, stamped with the caller's
 * identification.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.onboarding

import android.content.Context
import android.content.Intent

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification
import br.com.obnelia.pagseguro.plugpagservice.wrapper.WrapperCompatibilityFactory
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.put

interface IWrapperOnboarding {
    fun startOnBoarding()
}

internal object WrapperOnBoardingFactory : WrapperCompatibilityFactory<IWrapperOnboarding>() {
    override fun create(context: Context, appId: PlugPagAppIdentification): IWrapperOnboarding =
        PlugPagServiceOnboarding(context, appId)
}

/**
 * Opens the PlugPag service app's onboarding screen, when the app is installed.
 */
internal class PlugPagServiceOnboarding(
    private val context: Context,
    private val appId: PlugPagAppIdentification
) : IWrapperOnboarding {

    override fun startOnBoarding() {
        val intent = context.packageManager.getLaunchIntentForPackage("br.com.obnelia.pagseguro.plugpagservice") ?: return
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as
        // the application context.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) put appId)
    }
}
