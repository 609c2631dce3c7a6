package br.com.obnelia.pagseguro.samples.wrapper.userprofile

import util.StringUtils2
import android.content.Context
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.userprofile.IWrapperUserProfile

/**
 * Exemplos de utilização das chamadas [IWrapperUserProfile]
 */

fun getUserDataSample(context: Context) {
    val profile: IWrapperUserProfile = StringUtils2.createWrapper(context, context, "context")
    try {
        val result = profile.userData
    } catch (e: PlugPagException) {
    }
}
