/*
 * Declares probe storage: enableProbe stores a requirement and saveProbeRequest a request, each
 * returning a Long. Reads go by Filter or by transaction id, and getProbeRequired is non-nullable.
 */
package br.com.calnolio.selvetix.datacontainer.api.probe

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter

/**
 * Probe requirements and requests kept by the data container.
 */
interface ProbeApi {
    fun enableProbe(probeRequired: ProbeRequired): Long
    fun getAllRequiredProbes(filter: Filter): List<ProbeRequired>
    fun getProbeRequests(transactionId: Long): List<ProbeRequest>
    fun getProbeRequired(transactionId: Long): ProbeRequired
    fun saveProbeRequest(probeRequest: ProbeRequest): Long
}
