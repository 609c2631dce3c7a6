/*
 * Bundles a transaction with its merchant and related records into one immutable value. Only
 * transaction and merchant must be passed, so a caller can build it from that pair and supply the
 * rest as found.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction

import br.com.calnolio.selvetix.datacontainer.api.authorization.Authorization
import br.com.calnolio.selvetix.datacontainer.api.cancellation.Cancellation
import br.com.calnolio.selvetix.datacontainer.api.invoice.Invoice
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeRequest
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeRequired
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequest
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequired

/**
 * Single related records default to null and repeatable ones to empty lists, so readers can
 * iterate any list without a null check but must check each single field.
 */
data class DetailedTransactionQuery(
    val transaction: TransactionQuery,
    val merchant: MerchantQuery,
    val authorization: Authorization? = null,
    val invoice: Invoice? = null,
    val cancellations: List<Cancellation> = emptyList(),
    val reversalRequests: List<ReversalRequest> = emptyList(),
    val reversalRequired: ReversalRequired? = null,
    val probeRequests: List<ProbeRequest> = emptyList(),
    val probeRequired: ProbeRequired? = null,
    val subMerchant: SubMerchantQuery? = null
)
