/*
 * Holds process-wide SDK setup. init stores the security keys and weak references to the context
 * and gateway, then runs PHCHelper's fallback and binds its service; release unbinds it.
 * securityKeys and context throw if read before init.
 */
package br.com.calnolio.sdk.android.commons.config

import gateway.AcquirerGateway
import security.SdkKeyConfig
import setup.ProviderFactories
import android.content.Context
import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.selvetix.datacontainer.api.invoice.resolver.InvoiceDataResolver
import br.com.calnolio.selvetix.phc.client.PHCHelper
import java.lang.ref.WeakReference
import org.slf4j.LoggerFactory
import delegates.LazyFactory

object SdkConfiguration {

    /**
     * Being lateinit, reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var securityKeys: SdkKeyConfig
    /**
     * Held weakly, so the context can be collected; once it is, the context getter throws just as
     * if init never ran.
     */
    private var contextReference: WeakReference<Context>? = null
    private var gatewayReference: WeakReference<AcquirerGateway>? = null

    val dataContainerApiProvider: ApiProvider by LazyFactory.lazySynchronized(ProviderFactories.dataContainerApiFactory)

    val invoiceDataContainerApi: InvoiceDataResolver by LazyFactory.lazySynchronized(ProviderFactories.invoiceDataResolverFactory)

    fun init(
        context: Context,
        securityKeys: SdkKeyConfig,
        gateway: AcquirerGateway = AcquirerGateway.STONE
    ) {
        this.securityKeys = securityKeys
        this.contextReference = WeakReference(context)
        this.gatewayReference = WeakReference(gateway)
        // These calls read the context getter, so the reference assignment above must come first
        // or they would throw.
        PHCHelper.getInstance().fallback(this.context)

        PHCHelper.getInstance().bindService(
            this.context,
        )
    }

    val context: Context
        get() = contextReference?.get()
            ?: throw IllegalStateException("SdkConfiguration.init() should be configured")

    val gateway: AcquirerGateway
        get() {
            // Unlike context, a missing or collected gateway never throws: it falls back to STONE
            // and logs an info message on each such read.
            var value = gatewayReference?.get()
            if (value == null) {
                value = AcquirerGateway.STONE
                LoggerFactory.getLogger("SDKConfiguration").info("AcquirerGateway should be configured")
            }
            return value
        }

    fun release() {
        PHCHelper.getInstance().unbindService()
    }
}
