package app.phc

import br.com.calnolio.sdk.android.environment.data.EnvironmentRepository
import br.com.calnolio.selvetix.phc.client.repository.PHCHostRepository

/**
 * What activation configures PHC with: the host service ([hostRepository]) and the SDK's
 * environment ([config]).
 */
class PhcConfigurationRepository(
    val hostRepository: HostRepository,
    val config: EnvironmentRepository
) {
    /** Gives the PHC host service in use (the bound service or its fallback). */
    fun interface HostRepository {
        fun getService(): PHCHostRepository
    }
}
