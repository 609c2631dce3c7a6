/*
 * Handles the service's reply to a user-profile request. handleMessage acts only on a
 * post-operation intent. It then either passes an error bundle to handleException or builds a
 * UserDataResult from eight string extras and stores it with setResult. Both of these methods are
 * inherited from SynchronousServiceConnection.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections

import android.content.Intent
import android.os.Bundle
import android.os.Message
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.Logger
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.UserDataResult

/**
 * ServiceConnection class to manage getUserData operations.
 *
 * @param message Message that will be sent through requesting the service.
 */
internal class GetUserDataServiceConnection(message: Message) :
    SynchronousServiceConnection<UserDataResult>(message) {

    override fun handleMessage(message: Message) {
        // This is a hard cast, so a null or non-Intent obj throws here, whereas the base router's
        // as? lets such messages through.
        val intent = message.obj as Intent
        if (intent.action == ACTION_POST_OPERATION) {
            Logger.log("[GetUserDataServiceConnection] Decrementing latch")
            // Missing extras become an empty Bundle, so hasError still runs and every getString
            // below yields null.
            val extras: Bundle = intent.extras ?: Bundle().also  {
                Logger.log("[GetUserDataServiceConnection] - [Error] empty intent")
            }
            if (hasError(extras)) {
                handleException(extras)
            } else {
                setResult(getUserDataFromBundle(extras))
            }
        }
    }

    private fun getUserDataFromBundle(bundle: Bundle): UserDataResult {
        val address = bundle.getString("PP_USER_PROFILE_DATA_ADDRESS")
        val city = bundle.getString("PP_USER_PROFILE_DATA_CITY")
        val cnpjCpf = bundle.getString("PP_USER_PROFILE_DATA_CNPJ_CPF")
        val name = bundle.getString("PP_USER_PROFILE_DATA_NAME")
        val complement = bundle.getString("PP_USER_PROFILE_DATA_COMPLEMENT")
        val email = bundle.getString("PP_USER_PROFILE_DATA_EMAIL")
        val fantasyNickname = bundle.getString("PP_USER_PROFILE_DATA_FANTASY_NICKNAME")
        val federationUnit = bundle.getString("PP_USER_PROFILE_DATA_FEDERATION_UNIT")

        // Arguments are positional and their order differs from the read order: city precedes
        // address, and complement precedes name.
        return UserDataResult(
            city,
            address,
            cnpjCpf,
            complement,
            name,
            fantasyNickname,
            federationUnit,
            email
        )
    }

}
