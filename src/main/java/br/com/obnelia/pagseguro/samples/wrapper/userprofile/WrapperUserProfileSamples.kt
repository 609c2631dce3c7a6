/*
 * Shows how to read the user's data: the factory builds an IWrapperUserProfile from the context
 * and an app identification, and getUserData() is called inside a guard for PlugPagException.
 */
package br.com.obnelia.pagseguro.samples.wrapper.userprofile

import br.com.obnelia.pagseguro.plugpagservice.wrapper.userprofile.WrapperUserProfileFactory
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification
import android.content.Context
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.userprofile.IWrapperUserProfile

/**
 * Exemplos de utilização das chamadas [IWrapperUserProfile]
 */

fun getUserDataSample(context: Context) {
    val profile: IWrapperUserProfile = WrapperUserProfileFactory.create(context, PlugPagAppIdentification(context))
    // Only PlugPagException is caught; other exceptions from getUserData propagate to the caller.
    try {
        val result = profile.getUserData()
    } catch (e: PlugPagException) {
    }
}
