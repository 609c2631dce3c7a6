/*
 * Fetches user profile data by binding to a service component, sending it a get-user-data message
 * and blocking the caller until the connection object holds an answer. getUserData builds the
 * intent with the app identification, points the message's replyTo at the connection, binds,
 * waits, unbinds, and then rethrows the connection's stored exception or casts its result. The two
 * fields are shared between getUserData and unbindUserDataService, and the flag keeps
 * unbindService to one call per bind on both the interrupt path and the normal path.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.userprofile

import android.content.ComponentName
import android.content.Context

import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagCommand
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagUserDataResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.createIntent
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.put
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.buildMessage
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.UserDataServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.value

/**
 * Get information from user profile using PlugPagService.
 */
internal class PlugPagServiceUserProfile(
    private val context: Context,
    private val appId: PlugPagAppIdentification
) : IWrapperUserProfile {

    /**
     * Replaced with a new connection on every getUserData call; after await it carries either the
     * exception or the result read below.
     */
    private var connectionUserDataService: UserDataServiceConnection? = null
    /**
     * True only between bindService and the first unbind, so repeated unbind attempts do nothing.
     */
    private var bindConnectionUserDataService = false

    override fun getUserData(): PlugPagUserDataResult {
        val userDataIntent = ComponentName(
            "br.com.obnelia.pagseguro.plugpagservice",
            "br.com.obnelia.pagseguro.plugpagservice.payment.PlugPagService"
        )
            .createIntent()
            .put(appId)
        val userDataRequest = userDataIntent.buildMessage(PlugPagCommand.OPERATION_GET_USER_DATA.value())
        connectionUserDataService = UserDataServiceConnection(userDataRequest)
        // Sets the reply target on the request before binding, so the request the connection holds
        // already names where the answer must go.
        userDataRequest.replyTo = connectionUserDataService?.incoming
        context.bindService(
            userDataIntent,
            connectionUserDataService!!,
            Context.BIND_AUTO_CREATE
        )
        // Marks the binding as live so unbindUserDataService will release it.
        bindConnectionUserDataService = true

        // aguarda resultado do serviço
        try {
            // Blocks the calling thread until the connection finishes. An interrupt is logged,
            // the interrupt flag is restored, the service is unbound and the interrupt is rethrown.
            connectionUserDataService!!.await()
        } catch (ex: java.lang.InterruptedException) {
            Logger.log("Error when try await the service response", ex)
            Thread.currentThread().interrupt()
            unbindUserDataService()
            throw ex
        }

        // remove o binding
        unbindUserDataService()

        // verifica se houve problemas de conexão
        connectionUserDataService!!.exception?.let {
            // A stored connection error wins over any result: it is logged and rethrown, and by
            // this point the service is already unbound.
            Logger.log("Error getUserData throws a exception", it)
            throw it
        }

        // caso contrário pega o resultado
        return try {
            // If the result is null or of another type, the cast throws, and the catch returns an
            // empty default PlugPagUserDataResult instead of failing.
            connectionUserDataService!!.result as PlugPagUserDataResult
        } catch (e: Exception) {
            Logger.log("Error to retrieve data from getUserData", e)
            PlugPagUserDataResult()
        }
    }

    /**
     * Clears the flag before calling unbindService, so a later call is a no-op even if
     * unbindService throws; any failure is only logged and the call returns Unit.
     */
    internal fun unbindUserDataService() = try {
        connectionUserDataService?.takeIf { bindConnectionUserDataService }?.let {
            bindConnectionUserDataService = false
            context.unbindService(it)
        }
    } catch (ex: Exception) {
        Logger.log("Fail to execute unbindService in UserDataService")
    }
}
