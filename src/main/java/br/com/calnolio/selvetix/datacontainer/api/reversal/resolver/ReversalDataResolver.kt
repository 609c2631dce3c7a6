/*
 * Implements ReversalApi by handing each call to ContentProviderResolver with a resource path,
 * either reversalRequired/ or reversalRequest/, plus the matching mapper from the sibling mapper
 * files. Inserts pass a value and a command mapper that turns it into ContentValues. Queries pass
 * a Filter and a query mapper that turns each cursor row into a value object. Lookups by
 * transaction build their own Filter, whose selection matches the transaction id column against a
 * bound argument.
 */
package br.com.calnolio.selvetix.datacontainer.api.reversal.resolver

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalApi
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalContract
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequest
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequired

class ReversalDataResolver(
        private val contentProviderResolver: ContentProviderResolver
) : ReversalApi {

    override fun enableReversal(reversalRequired: ReversalRequired): Long {
        return contentProviderResolver.insert(
                "reversalRequired/", reversalRequired, reversalRequiredCommandMapper
        )
    }

    override fun getAllRequiredReversals(filter: Filter): List<ReversalRequired> {
        return contentProviderResolver.query(
                "reversalRequired/",
                filter,
                reversalRequiredQueryMapper
        )
    }

    /**
     * The id goes in as a selection argument, so transaction 42 becomes the string "42" bound to
     * the ? placeholder.
     */
    override fun getReversalRequests(transactionId: Long): List<ReversalRequest> {
        return contentProviderResolver.query(
                "reversalRequest/",
                Filter(
                        ReversalContract.ReversalRequest.columnsProjection,
                        "reversal_request_transaction_id = ?",
                        arrayOf(transactionId.toString())
                ),
                reversalRequestQueryMapper
        )
    }

    /**
     * Only the first matching row is kept, and the result is null when no row matches the
     * transaction id.
     */
    override fun getReversalRequired(transactionId: Long): ReversalRequired? {
        return contentProviderResolver.query(
                "reversalRequired/",
                Filter(
                        ReversalContract.ReversalRequired.columnsProjection,
                        "reversal_required_transaction_id = ?",
                        arrayOf(transactionId.toString())
                ),
                reversalRequiredQueryMapper
        ).firstOrNull()
    }

    override fun saveReversalRequest(reversalRequest: ReversalRequest): Long {
        return contentProviderResolver.insert(
                "reversalRequest/",
                reversalRequest,
                reversalRequestCommandMapper
        )
    }
}
