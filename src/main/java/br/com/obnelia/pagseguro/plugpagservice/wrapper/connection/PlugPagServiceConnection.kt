/*
 * Runs one bind, send and unbind cycle with the payment service for a single command, and reports
 * start, bind and unbind metrics to an optional listener. The start metric is sent on construction
 * and the request Message comes from the intent plus the command value. bindSynchronousService
 * then binds, waits on the connection and unbinds.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.content.Context
import android.content.Intent
import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagCommand
import br.com.obnelia.pagseguro.plugpagservice.wrapper.value
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.buildMessage
import br.com.obnelia.pagseguro.plugpagservice.wrapper.metric.MetricManager
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

internal class PlugPagServiceConnection(
    private val context: Context,
    private val metricListener: ((PlugPagServiceMetricEntity) -> Unit)?,
    private val plugPagCommand: PlugPagCommand,
    isAsync: Boolean,
) {

    private val metric: MetricManager = MetricManager(plugPagCommand, isAsync)

    init {
        metricListener?.invoke(metric.startMetric())
    }

    fun <R : Any> bindSynchronousService(
        intent: Intent,
        connection: SynchronousServiceConnection<R>,
        secondsTimeout: Int = 0
    ) {

        Logger.log("bindService $plugPagCommand")

        // replyTo is set before binding so the service can answer on connection.incoming.
        connection.message.replyTo = connection.incoming

        metricListener?.invoke(metric.bindMetric())

        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)

        // Unbinding happens only after await returns or throws, so the service stays bound for the
        // whole exchange.
        try {
            // secondsTimeout defaults to 0, and what that means is decided by await.
            connection.await(secondsTimeout)
        } finally {
            context.unbindService(connection)
        }

        // This is reached only if await returns normally; if it throws, the service is still
        // unbound but no unbind metric is sent.
        metricListener?.invoke(metric.unBindMetric(connection.metricResult))

        Logger.log("unbindService $plugPagCommand")

    }


    fun createMessage(intent: Intent): Message = intent.buildMessage(plugPagCommand.value())

}
