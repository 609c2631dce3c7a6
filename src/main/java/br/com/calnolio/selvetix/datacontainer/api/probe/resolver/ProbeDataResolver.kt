/*
 * Implements the probe API on top of a ContentProviderResolver, storing and reading probe-required
 * and probe-request records under the "probeRequired/" and "probeRequest/" paths. Writes hand a
 * record and its command mapper to the resolver, which turns the record into ContentValues. Reads
 * hand a Filter and a query mapper that rebuilds each cursor row as a record. The per-transaction
 * lookups build their own Filter from the contract's column projection, with the transaction id
 * bound as a string to a single "= ?" selection.
 */
package br.com.calnolio.selvetix.datacontainer.api.probe.resolver

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeApi
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeContract
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeRequest
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeRequired
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver

class ProbeDataResolver(private val contentProviderResolver: ContentProviderResolver) : ProbeApi {

    /**
     * Returns whatever Long the resolver's insert yields for the mapped row.
     */
    override fun enableProbe(probeRequired: ProbeRequired): Long {
        return contentProviderResolver.insert("probeRequired/", probeRequired, probeRequiredCommandMapper)
    }

    override fun getAllRequiredProbes(filter: Filter): List<ProbeRequired> {
       return contentProviderResolver.query("probeRequired/",
               filter, probeRequiredQueryMapper)
    }

    /**
     * Returns every request row stored for the id, so one transaction can have several probe
     * outcomes.
     */
    override fun getProbeRequests(transactionId: Long): List<ProbeRequest> {
        val probeFilter = Filter(ProbeContract.ProbeRequest.columnsProjection,
                "probe_request_transaction_id = ?",
                arrayOf(transactionId.toString()))
        return contentProviderResolver.query("probeRequest/", probeFilter, probeRequestQueryMapper)
    }

    override fun getProbeRequired(transactionId: Long): ProbeRequired {
        val probeFilter = Filter(ProbeContract.ProbeRequired.columnsProjection,
                "probe_required_transaction_id = ?",
                arrayOf(transactionId.toString()))
        // first() throws NoSuchElementException when no row matches the id, and keeps only the
        // first row when several do.
        return contentProviderResolver.query("probeRequired/", probeFilter, probeRequiredQueryMapper).first()
    }

    override fun saveProbeRequest(probeRequest: ProbeRequest): Long {
        return contentProviderResolver.insert("probeRequest/", probeRequest, probeRequestCommandMapper)
    }
}
