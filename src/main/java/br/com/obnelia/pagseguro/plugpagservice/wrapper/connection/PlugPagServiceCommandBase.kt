/*
 * Builds connections to the payment service and runs one command at a time over them, waiting for
 * the result. genericSynchronousService creates a PlugPagServiceConnection, which emits its start
 * metric on construction. It then builds a Message from the intent and lets the caller wrap it in
 * a SynchronousServiceConnection. Finally it binds and waits until the exchange returns.
 * genericSynchronousResultService rethrows any exception stored on that connection and otherwise
 * returns its result. createServiceIntent targets a fixed service component and attaches the app
 * identification.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagCommand
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.createIntent
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.put
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

internal open class PlugPagServiceCommandBase(
    val context: Context,
    val metricListener: ((PlugPagServiceMetricEntity) -> Unit)?,
    val appIdentification: PlugPagAppIdentification
) {

    /**
     * A new connection is built on each call, so every command gets its own MetricManager and its
     * own start metric.
     */
    fun createPlugPagServiceConnection(
        plugPagCommand: PlugPagCommand,
        isAsync: Boolean
    ): PlugPagServiceConnection {
        return PlugPagServiceConnection(
            context,
            metricListener,
            plugPagCommand,
            isAsync
        )
    }

    /**
     * The defaults name the service package and class, and callers may override either one;
     * appIdentification is added to the intent through the put infix.
     */
    fun createServiceIntent(
        packageName: String = "br.com.obnelia.pagseguro.plugpagservice",
        className: String = "br.com.obnelia.pagseguro.plugpagservice.payment.PlugPagService"
    ): Intent {
        val componentName = ComponentName(packageName, className)
        return createIntent(componentName) put appIdentification
    }


    /**
     *
     * @param createServiceConnection lambda que cria a conexão a partir da Message
     */
    fun <R : Any> genericSynchronousResultService(
        isAsync: Boolean = false,
        plugPagCommand: PlugPagCommand,
        intent: Intent,
        createServiceConnection: (Message) -> SynchronousServiceConnection<R>
    ): R {
        // Binding, waiting and unbinding all happen inside this call, so once it returns the
        // exchange has either finished or failed.
        val synchronousServiceConnection = genericSynchronousService(
            isAsync,
            plugPagCommand,
            intent,
            createServiceConnection
        )

        // The exception is checked before the result is read, so a failed exchange is rethrown and
        // never reaches the cast below.
        val exception = synchronousServiceConnection.exception
        if (exception != null) {
            Logger.log("exception: $exception")
            throw exception
        }

        return synchronousServiceConnection.result.also {
            Logger.log("result: $it")
        } as R
    }

    /**
     *
     * @param createServiceConnection lambda que cria a conexão a partir da Message
     */
    fun <R : Any> genericSynchronousService(
        isAsync: Boolean = false,
        plugPagCommand: PlugPagCommand,
        intent: Intent,
        createServiceConnection: (Message) -> SynchronousServiceConnection<R>
    ): SynchronousServiceConnection<R> {

        // The connection is created first because createMessage needs its command value; the
        // caller's lambda wraps that message before anything is bound.
        val serviceConnection = createPlugPagServiceConnection(
            plugPagCommand,
            isAsync
        )

        val synchronousServiceConnection = createServiceConnection(
            serviceConnection.createMessage(intent)
        )

        // This sets the reply target, binds, waits and unbinds before it returns.
        serviceConnection.bindSynchronousService(intent, synchronousServiceConnection)

        return synchronousServiceConnection
    }

}
