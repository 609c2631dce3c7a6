/*
 * Builds, from one Context, the typed API objects backed by the context's content resolver. Each
 * property is created lazily on first access and then reused for the life of this ApiProvider,
 * with Kotlin's default synchronized lazy guarding creation. The feature APIs all wrap one shared
 * ContentProviderResolver. That resolver and dataContainerApi both use the same PackageManager
 * wrapper, the app's own package name and the context's content resolver. Separate ApiProvider
 * instances share nothing.
 */
package br.com.calnolio.selvetix.datacontainer.api

import android.content.Context
import br.com.calnolio.selvetix.datacontainer.api.authorization.AuthorizationApi
import br.com.calnolio.selvetix.datacontainer.api.authorization.resolver.AuthorizationDataResolver
import br.com.calnolio.selvetix.datacontainer.api.cancellation.CancellationApi
import br.com.calnolio.selvetix.datacontainer.api.cancellation.resolver.CancellationDataResolver
import br.com.calnolio.selvetix.datacontainer.api.capture.CaptureApi
import br.com.calnolio.selvetix.datacontainer.api.capture.resolver.CaptureDataResolver
import br.com.calnolio.selvetix.datacontainer.api.errorinformation.ErrorInformationApi
import br.com.calnolio.selvetix.datacontainer.api.errorinformation.resolver.ErrorInformationDataResolver
import br.com.calnolio.selvetix.datacontainer.api.fullreceipt.FullReceiptApi
import br.com.calnolio.selvetix.datacontainer.api.fullreceipt.FullReceiptDataResolver
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantApi
import br.com.calnolio.selvetix.datacontainer.api.merchant.resolver.MerchantDataResolver
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeApi
import br.com.calnolio.selvetix.datacontainer.api.probe.resolver.ProbeDataResolver
import br.com.calnolio.selvetix.datacontainer.api.receipt.ReceiptApi
import br.com.calnolio.selvetix.datacontainer.api.receipt.resolver.ReceiptDataResolver
import br.com.calnolio.selvetix.datacontainer.api.report.ReportApi
import br.com.calnolio.selvetix.datacontainer.api.report.resolver.ReportDataResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.DataContainer
import br.com.calnolio.selvetix.datacontainer.api.resolver.DataContainerResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.PackageManager
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalApi
import br.com.calnolio.selvetix.datacontainer.api.reversal.resolver.ReversalDataResolver
import br.com.calnolio.selvetix.datacontainer.api.salesHistory.SalesHistoryApi
import br.com.calnolio.selvetix.datacontainer.api.salesHistory.resolver.SalesHistoryDataResolver
import br.com.calnolio.selvetix.datacontainer.api.system.config.SystemConfigApi
import br.com.calnolio.selvetix.datacontainer.api.system.config.resolver.SystemConfigDataResolver
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionApi
import br.com.calnolio.selvetix.datacontainer.api.transaction.resolver.TransactionDataResolver

/**
 * Keeps the given context for its whole life. Only its package manager, application info and
 * content resolver are read, and only when a lazy property is first touched.
 */
class ApiProvider(
    private val context: Context
) {

    /**
     * This PackageManager is the resolver package's own type wrapping the platform one, not the
     * platform class itself. One wrapper is shared by both resolvers below.
     */
    private val dataContainerPackageManager: PackageManager by lazy {
        PackageManager(context.packageManager)
    }

    /**
     * The package name comes from the application context, so it is the same whatever kind of
     * context was passed in. Touching any feature API below creates this resolver first.
     */
    private val contentProviderResolver: ContentProviderResolver by lazy {
        ContentProviderResolver(
            context.applicationContext.applicationInfo.packageName,
            dataContainerPackageManager,
            context.contentResolver
        )
    }

    /**
     * Unlike the feature APIs, this does not go through contentProviderResolver. It receives the
     * same three inputs directly, so the two resolvers are separate objects that share only the
     * package manager wrapper.
     */
    val dataContainerApi: DataContainer by lazy {
        DataContainerResolver(
            context.applicationContext.applicationInfo.packageName,
            dataContainerPackageManager,
            context.contentResolver
        )
    }

    /**
     * Each feature API below follows the same pattern. The interface type is exposed, and the
     * matching resolver, built on the shared contentProviderResolver, supplies the implementation,
     * so adding an API means adding a property of this shape.
     */
    val authorizationApi: AuthorizationApi by lazy {
        AuthorizationDataResolver(contentProviderResolver)
    }

    val cancellationApi: CancellationApi by lazy {
        CancellationDataResolver(contentProviderResolver)
    }

    val merchantApi: MerchantApi by lazy {
        MerchantDataResolver(contentProviderResolver)
    }

    val reversalApi: ReversalApi by lazy {
        ReversalDataResolver(contentProviderResolver)
    }

    val probeApi: ProbeApi by lazy {
        ProbeDataResolver(contentProviderResolver)
    }

    val systemConfigApi: SystemConfigApi by lazy {
        SystemConfigDataResolver(contentProviderResolver)
    }

    val transactionApi: TransactionApi by lazy {
        TransactionDataResolver(contentProviderResolver)
    }

    val reportApi: ReportApi by lazy {
        ReportDataResolver(contentProviderResolver)
    }

    val errorInformationApi: ErrorInformationApi by lazy {
        ErrorInformationDataResolver(contentProviderResolver)
    }

    /**
     * Receipt and full receipt are separate APIs with separate resolvers, though both sit on the
     * same contentProviderResolver.
     */
    val receiptApi: ReceiptApi by lazy {
        ReceiptDataResolver(contentProviderResolver)
    }

    val salesHistoryApi: SalesHistoryApi by lazy {
        SalesHistoryDataResolver(contentProviderResolver)
    }

    val captureApi: CaptureApi by lazy {
        CaptureDataResolver(contentProviderResolver)
    }

    val fullReceiptApi: FullReceiptApi by lazy {
        FullReceiptDataResolver(contentProviderResolver)
    }
}
