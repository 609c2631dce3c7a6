/*
 * Keeps a binding to the service named by SERVICE_INTENT and gives callers a PHCHostRepository
 * that needs no null check. bindService installs a DummyService fallback, stores the callbacks and
 * registers this helper with ServiceRegistry, and the annotated handlers forward connection events
 * to those callbacks. With retry on, a failure calls bindServiceRetry, which unbinds, restores the
 * fallback and binds again 30 seconds later. unbindService clears this helper's entries from the
 * registry's shared lists.
 */
package br.com.calnolio.selvetix.phc.client

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import br.com.calnolio.selvetix.phc.client.contract.PHCBinderContract
import ma.ServiceRegistry
import na.OnConnectionChanged
import na.OnConnectionFailure
import na.ServiceBinding
import app.bind.ServiceTask
import org.slf4j.LoggerFactory

@Suppress("MemberVisibilityCanBePrivate", "SameParameterValue")
open class PHCHelper {
    companion object {
        private val logger = LoggerFactory.getLogger(PHCHelper::class.simpleName)

        @Volatile
        private var instance: PHCHelper? = null

        const val SERVICE_PACKAGE = "br.com.calnolio.selvetix.phc"
        const val SERVICE_INTENT = "br.com.calnolio.selvetix.phc.service.PHCService"

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set, and
         * the check inside the lock stops two threads from each creating a helper.
         */
        fun getInstance(): PHCHelper = instance ?: synchronized(this) {
            instance ?: PHCHelper().also { instance = it }
        }

        private const val RETRY_TIMEOUT = 30 * 1000L
    }

    @ServiceBinding(serviceIntent = SERVICE_INTENT)
    var _service: PHCBinderContract? = null
    /**
     * The lambda reads _service on each call, so both wrappers follow every swap between the
     * fallback and the bound service.
     */
    val serviceWrapper = PHCHostRepositoryWrapper { _service }
    var service = PHCHostRepositoryWrapper { _service }

    var onConnected: (() -> Unit)? = null
    var onDisconnected: (() -> Unit)? = null
    var onError: ((Exception) -> Unit)? = null

    fun bindService(
        context: Context,
        connected: (() -> Unit)? = null,
        disconnected: (() -> Unit)? = null,
        error: ((Exception) -> Unit)? = null,
        shouldRetryOnError: Boolean = false
    ) {
        logger.trace("bindService(context = {}, connected = {}, disconnected = {}, error = {})", context, connected, disconnected, error)
        // The fallback is set first, so wrapper calls made before a connection reach a
        // DummyService rather than null.
        fallback(context)

        this.onConnected = connected
        this.onDisconnected = disconnected

        // With retry on, each failure schedules a rebind and then reports the error; otherwise the
        // caller's handler, possibly null, is stored as it is.
        this.onError = if (shouldRetryOnError) {
            {
                bindServiceRetry(context)
                error?.invoke(it)
            }
        } else {
            error
        }

        ServiceRegistry.bind(this, context)
        logger.trace("bindService = {}")
    }

    private var retryHandler: Handler? = null

    /**
     * Synchronized together with the null check of retryHandler, so failures arriving together
     * schedule one rebind; later calls during the 30000 ms wait only log an error.
     */
    @Synchronized
    fun bindServiceRetry(context: Context) {
        if (retryHandler == null) {
            logger.trace("bindServiceRetry(context = {})", context)
            val handler = Handler(Looper.getMainLooper())
            retryHandler = handler
            // Drops this helper's registrations so the delayed bind starts afresh, and restores
            // the fallback for the wait.
            unbindService()
            fallback(context)

            logger.debug("scheduling bind for ${RETRY_TIMEOUT / 1000}s from now")
            handler.postDelayed({
                // Cleared before binding, so a failure of this attempt can schedule another retry.
                retryHandler = null
                logger.debug("retrying to bind...")
                ServiceRegistry.bind(this, context)
            }, RETRY_TIMEOUT)
            logger.trace("bindServiceRetry")
        } else {
            logger.error("trying to rebind while on schedule period.")
        }
    }

    fun fallback(context: Context) {
        _service = DummyService(context)
    }

    @Suppress("DEPRECATION")
    fun isServiceInstalled(context: Context) = try {
        // getPackageInfo throws NameNotFoundException for an absent package, which gives false.
        context.packageManager.getPackageInfo(SERVICE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @OnConnectionChanged
    fun onServiceConnectionChanged(serviceIntent: String, connected: Boolean) {
        logger.trace("onServiceConnectionChanged(serviceIntent = {}, connected = {})", serviceIntent, connected)
        if (connected) {
            onConnected?.invoke()
        } else {
            onDisconnected?.invoke()
        }
        logger.trace("onServiceConnectionChanged")
    }

    @OnConnectionFailure
    fun onServiceConnectionFailure(serviceIntent: String, exception: Exception) {
        logger.trace("onServiceConnectionFailure(serviceIntent = {}, exception = {})", serviceIntent, exception)
        onError?.invoke(exception)
        logger.trace("onServiceConnectionFailure")
    }

    // Drops every listener and binding owned by this helper; connectors left without bindings get unbound.
    fun unbindService() {
        logger.trace("unbindService()")
        val registry = ServiceRegistry.instance()

        run {
            val list = registry.listeners
            // Walks backward so removeAt only shifts entries already visited: with three entries,
            // removing index 2 leaves index 1 as the next one to check.
            var i = list.size - 1
            while (i >= 0) {
                if (this === list[i].owner) {
                    list.removeAt(i)
                }
                --i
            }
        }

        run {
            val list = registry.pendingListeners
            var i = list.size - 1
            while (i >= 0) {
                if (this === list[i].owner) {
                    list.removeAt(i)
                }
                --i
            }
        }

        val connectors = registry.connectors
        val serviceBindings = registry.keyedBindings

        for (key in serviceBindings.keys) {
            val servicesBinding = serviceBindings[key]!!
            var i = servicesBinding.size - 1
            while (i >= 0) {
                val binding = servicesBinding[i]
                if (this === binding.owner) {
                    binding.setCallback(null)
                    servicesBinding.removeAt(i)
                }
                --i
            }

            // The connector is closed and removed only when no owner's binding is left for this
            // key.
            if (servicesBinding.isEmpty()) {
                val connector = connectors[key]!!
                connector.closed = true
                // If the connector is bound, it is unbound through the connection stored in
                // onDeath, its flags are reset, and a ServiceTask built with 1 runs on its
                // executor.
                if (connector.bound) {
                    val connection = connector.onDeath
                    connector.context.unbindService(connection!!)
                    connector.bound = false
                    connector.binding = false

                    val task = ServiceTask(connector, 1)
                    connector.executor.execute(task)
                }
                connectors.remove(key)
                serviceBindings.remove(key)
            }
        }
        logger.trace("unbindService")
    }
}
