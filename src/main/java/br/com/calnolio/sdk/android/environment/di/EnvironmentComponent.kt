/*
 * Holds a single lazily built EnvironmentRepository, created on first access from the data
 * container provider in SdkConfiguration.
 */
package br.com.calnolio.sdk.android.environment.di

import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.environment.data.EnvironmentRepository

object EnvironmentComponent {

    /**
     * The provider is read only once, on first access, and the same repository is reused
     * afterwards.
     */
    val environmentRepository: EnvironmentRepository by lazy {
        EnvironmentRepository(
            SdkConfiguration.dataContainerApiProvider
        )
    }
}
