package br.com.calnolio.sdk.android.transport.domain.repository.contract

import br.com.calnolio.sdk.android.transport.domain.model.PriorityHost
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHostFailureTypeEnum

/**
 * Chooses the host a connection goes to: the current priority host, or the fallback after a
 * failed attempt; failures are reported back so the host list can be updated.
 */
interface PriorityHostRepository {
    fun getPriorityHost(): PriorityHost

    fun fallbackHost(): PriorityHost

    fun onFailure(priorityHostFailureTypeEnum: PriorityHostFailureTypeEnum)
}
