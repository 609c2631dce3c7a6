/*
 * Declares reversal storage: enableReversal stores a requirement and saveReversalRequest a
 * request, each returning a Long. Reads go by Filter or by transaction id, and getReversalRequired
 * may return null.
 */
package br.com.calnolio.selvetix.datacontainer.api.reversal

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter

/**
 * Reversal requirements and requests kept by the data container.
 */
interface ReversalApi {
    fun enableReversal(reversalRequired: ReversalRequired): Long
    fun getAllRequiredReversals(filter: Filter): List<ReversalRequired>
    fun getReversalRequests(transactionId: Long): List<ReversalRequest>
    fun getReversalRequired(transactionId: Long): ReversalRequired?
    fun saveReversalRequest(reversalRequest: ReversalRequest): Long
}
