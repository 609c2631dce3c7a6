package br.com.calnolio.selvetix.phc.client

import android.content.Context
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import ma.ServiceRegistry
import org.slf4j.LoggerFactory

class PHCHelperCoroutines : PHCHelper() {
    companion object {
        private val logger = LoggerFactory.getLogger(PHCHelperCoroutines::class.simpleName)
    }

    fun bindServiceFlow(context: Context): Flow<Boolean> {
        logger.trace("bindService(context = {})", context)

        // channelFlow runs this block only on collection, so the callbacks are set then, and the
        // bind starts after them, so no connection event comes before they are set.
        val flow = channelFlow {
            onConnected = { trySend(true) }
            onDisconnected = { trySend(false) }
            // Errors emit nothing; they only schedule a rebind.
            onError = { bindServiceRetry(context) }
            ServiceRegistry.bind(this@PHCHelperCoroutines, context)
            awaitClose()
        }

        logger.trace("bindService = {}", flow)
        return flow
    }
}
