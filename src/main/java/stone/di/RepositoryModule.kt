/*
 * Wires the transaction and merchant repositories to data sources, and those data sources to
 * content-provider-backed resolvers, using two Koin modules. repositoryModule only binds the
 * repository interfaces; every constructor argument it asks for is provided by
 * dataContainerDataSourceModule, so both modules must be loaded together. Every binding is single,
 * so each object is built lazily on its first request and then shared. The context-based bindings
 * call androidContext(), which needs an Android context registered when Koin starts.
 */
package stone.di

import br.com.calnolio.selvetix.datacontainer.api.authorization.AuthorizationApi
import br.com.calnolio.selvetix.datacontainer.api.authorization.resolver.AuthorizationDataResolver
import br.com.calnolio.selvetix.datacontainer.api.cancellation.CancellationApi
import br.com.calnolio.selvetix.datacontainer.api.cancellation.resolver.CancellationDataResolver
import br.com.calnolio.selvetix.datacontainer.api.invoice.InvoiceApi
import br.com.calnolio.selvetix.datacontainer.api.invoice.resolver.InvoiceDataResolver
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantApi
import br.com.calnolio.selvetix.datacontainer.api.merchant.resolver.MerchantDataResolver
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeApi
import br.com.calnolio.selvetix.datacontainer.api.probe.resolver.ProbeDataResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.DataContainer
import br.com.calnolio.selvetix.datacontainer.api.resolver.DataContainerResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.PackageManager
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalApi
import br.com.calnolio.selvetix.datacontainer.api.reversal.resolver.ReversalDataResolver
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionApi
import br.com.calnolio.selvetix.datacontainer.api.transaction.resolver.TransactionDataResolver
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import stone.repository.merchant.MerchantRepository
import stone.repository.merchant.MerchantRepositoryImpl
import stone.repository.source.DataContainerMerchantDataSource
import stone.repository.source.DataContainerTransactionDataSource
import stone.repository.transaction.TransactionRepository
import stone.repository.transaction.TransactionRepositoryImpl

internal val repositoryModule = module {
    single<TransactionRepository> {
        // Both repositories receive the same DataContainerMerchantDataSource singleton, so any
        // state it holds is shared between them.
        TransactionRepositoryImpl(
            dataContainerTransactionDataSource = get<DataContainerTransactionDataSource>(),
            dataContainerMerchantDataSource = get<DataContainerMerchantDataSource>()
        )
    }

    single<MerchantRepository> {
        MerchantRepositoryImpl(
            dataContainerMerchantDataSource = get<DataContainerMerchantDataSource>()
        )
    }
}

internal val dataContainerDataSourceModule = module {
    // Registered under its concrete class with no interface type, so callers must request
    // DataContainerTransactionDataSource itself. It combines six resolver-backed APIs with the
    // separately built DataContainer.
    single {
        DataContainerTransactionDataSource(
            transactionApi = get<TransactionApi>(),
            authorizationApi = get<AuthorizationApi>(),
            cancellationApi = get<CancellationApi>(),
            reversalApi = get<ReversalApi>(),
            dataContainer = get<DataContainer>(),
            invoiceApi = get<InvoiceApi>(),
            probeApi = get<ProbeApi>()
        )
    }

    single {
        DataContainerMerchantDataSource(
            merchantApi = get<MerchantApi>()
        )
    }

    // All resolver APIs here wrap the one shared ContentProviderResolver instance. Declaration
    // order does not matter, since Koin resolves get() only when a definition is first requested.
    single<TransactionApi> {
        TransactionDataResolver(get<ContentProviderResolver>())
    }

    single<AuthorizationApi> {
        AuthorizationDataResolver(get<ContentProviderResolver>())
    }

    single<CancellationApi> {
        CancellationDataResolver(get<ContentProviderResolver>())
    }

    single<ReversalApi> {
        ReversalDataResolver(get<ContentProviderResolver>())
    }

    single<MerchantApi> {
        MerchantDataResolver(get<ContentProviderResolver>())
    }

    // Built from the host app's package name, its package manager wrapped in PackageManager, and
    // its content resolver.
    single<ContentProviderResolver> {
        ContentProviderResolver(
            applicationId = androidContext().packageName,
            packageManager = PackageManager(androidContext().packageManager),
            contentResolver = androidContext().contentResolver
        )
    }

    // Takes the same three inputs as ContentProviderResolver, but it is a separate
    // DataContainerResolver with its own PackageManager wrapper rather than one built on the
    // shared resolver.
    single<DataContainer> {
        DataContainerResolver(
            applicationId = androidContext().packageName,
            packageManager = PackageManager(androidContext().packageManager),
            contentResolver = androidContext().contentResolver
        )
    }

    single<InvoiceApi> {
        InvoiceDataResolver(get<ContentProviderResolver>())
    }

    single<ProbeApi> {
        ProbeDataResolver(get<ContentProviderResolver>())
    }
}
