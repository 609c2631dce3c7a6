/*
 * Turns the service's reply into the inherited result or exception of
 * SynchronousServiceConnection, and does nothing for replies that are not post-operation.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagUserDataResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException

/**
 * Reads the merchant's profile from the reply, or the error the service sent instead.
 */
internal class UserDataServiceConnection(message: Message) :
    SynchronousServiceConnection<PlugPagUserDataResult>(message) {

    override fun handleMessage(message: Message?) {
        // A null message, or an obj that is not an Intent, makes this cast throw before any field
        // is set.
        val intent = message?.obj as Intent
        // A reply with any other action leaves both result and exception as they were.
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", "UserDataServiceConnection"))
            val extras = intent.extras
            // The presence of PP_ERROR_CODE alone picks the error path. A missing PP_MESSAGE or a
            // null code value becomes an empty string.
            if (extras != null && extras.containsKey("PP_ERROR_CODE")) {
                exception = PlugPagException(extras.getString("PP_MESSAGE") ?: "", extras.getString("PP_ERROR_CODE") ?: "")
            } else {
                // With no extras at all, every profile field is null rather than the call failing.
                result = PlugPagUserDataResult(
                    extras?.getString("PP_USER_PROFILE_DATA_ADDRESS"),
                    extras?.getString("PP_USER_PROFILE_DATA_CITY"),
                    extras?.getString("PP_USER_PROFILE_DATA_CNPJ_CPF"),
                    extras?.getString("PP_USER_PROFILE_DATA_COMPLEMENT"),
                    extras?.getString("PP_USER_PROFILE_DATA_NAME"),
                    extras?.getString("PP_USER_PROFILE_DATA_FANTASY_NICKNAME"),
                    extras?.getString("PP_USER_PROFILE_DATA_FEDERATION_UNIT"),
                    extras?.getString("PP_USER_PROFILE_DATA_EMAIL")
                )
            }
        }
    }
}
