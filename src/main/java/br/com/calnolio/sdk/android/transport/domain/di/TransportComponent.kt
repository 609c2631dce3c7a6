/*
 * Holds process-wide singletons for connectivity and transport configuration, each built on first
 * access through a lazy delegate.
 */
package br.com.calnolio.sdk.android.transport.domain.di

import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.environment.di.EnvironmentComponent
import br.com.calnolio.sdk.android.infrastructure.connectivity.Connectivity
import br.com.calnolio.sdk.android.transport.domain.repository.TransportConfigRepository

object TransportComponent {
    /**
     * SdkConfiguration.context is read only on first access, so the instance keeps whatever
     * context is set at that moment.
     */
    private val connectivityLazy = lazy {
        Connectivity(
            context = SdkConfiguration.context
        )
    }
    private val transportConfigRepositoryLazy = lazy {
        TransportConfigRepository(EnvironmentComponent.environmentRepository)
    }
    val connectivity by connectivityLazy
    val transportConfigRepository by transportConfigRepositoryLazy
}
