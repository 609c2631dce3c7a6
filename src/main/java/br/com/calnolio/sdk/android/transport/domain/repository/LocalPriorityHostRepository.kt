/*
 * Always takes the host from configuration and ignores the environment and any host service.
 * fallbackHost and getPriorityHost return the same PriorityHost.URL for endpointType, and failures
 * are not reported anywhere.
 */
package br.com.calnolio.sdk.android.transport.domain.repository

import br.com.calnolio.sdk.android.transport.domain.di.TransportComponent
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHost
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHostFailureTypeEnum
import br.com.calnolio.sdk.android.transport.domain.repository.contract.PriorityHostRepository

internal class LocalPriorityHostRepository(
    private val endpointType: EndpointType,
    private val transportConfigRepository: TransportConfigRepository = TransportComponent.transportConfigRepository
) : PriorityHostRepository {

    override fun fallbackHost(): PriorityHost.URL {
        val configuredUrl = transportConfigRepository.get(endpointType)
        return PriorityHost.URL(configuredUrl)
    }

    override fun getPriorityHost(): PriorityHost.URL {
        val configuredUrl = transportConfigRepository.get(endpointType)
        return PriorityHost.URL(configuredUrl)
    }

    /**
     * Nothing to update, because the host never changes between calls.
     */
    override fun onFailure(priorityHostFailureTypeEnum: PriorityHostFailureTypeEnum) {
        // do nothing
    }
}
