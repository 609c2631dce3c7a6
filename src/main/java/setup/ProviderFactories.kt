/*
 * Holds two factory lambdas that build data-container clients from SdkConfiguration.context each
 * time they are invoked; nothing in this object caches the result, so every call returns a new
 * instance.
 */
package setup

import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.selvetix.datacontainer.api.invoice.resolver.InvoiceDataResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.PackageManager

/**
 * How the SDK's data-container clients are built, on first use, from the configured context.
 */
object ProviderFactories {
    val dataContainerApiFactory: () -> ApiProvider = { ApiProvider(SdkConfiguration.context) }

    /**
     * Reads the context when the lambda runs, so SdkConfiguration.context must be set by then; the
     * resolver gets the application's package name, a PackageManager wrapper and the content
     * resolver.
     */
    val invoiceDataResolverFactory: () -> InvoiceDataResolver = {
        val context = SdkConfiguration.context
        InvoiceDataResolver(
            ContentProviderResolver(
                context.applicationContext.applicationInfo.packageName,
                PackageManager(context.packageManager),
                context.contentResolver
            )
        )
    }
}
