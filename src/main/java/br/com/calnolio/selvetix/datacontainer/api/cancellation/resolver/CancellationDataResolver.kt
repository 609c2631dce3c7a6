/*
 * Implements CancellationApi by turning each call into a URI string and a Cancellation mapper,
 * plus a Filter for the atk lookup, and passing them to the injected ContentProviderResolver. Both
 * writes insert at the "cancellation" path.
 */
package br.com.calnolio.selvetix.datacontainer.api.cancellation.resolver

import br.com.calnolio.selvetix.datacontainer.api.cancellation.Cancellation
import br.com.calnolio.selvetix.datacontainer.api.cancellation.CancellationApi
import br.com.calnolio.selvetix.datacontainer.api.cancellation.CancellationContract
import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver

class CancellationDataResolver(
    private val contentProviderResolver: ContentProviderResolver
) : CancellationApi {

    override fun getCancellations(atk: String): List<Cancellation> {
        // Restricts columns to the contract projection and binds atk as a selection argument
        // instead of splicing it into the SQL text.
        val filter = Filter(
            CancellationContract.Cancellation.columnsProjection,
            "cancellation_atk = ?",
            arrayOf(atk)
        )
        // The same atk also appears verbatim in the URI query string.
        val uri = "cancellation?atk=$atk"
        return contentProviderResolver.query(uri, filter, cancellationQueryMapper)
    }

    override fun saveCancel(cancellation: Cancellation): Long {
        return contentProviderResolver.insert(
            "cancellation",
            cancellation,
            cancellationCommandMapper
        )
    }

    /**
     * Behaves like saveCancel but adds a cancellation_card_balance column holding cardBalance.
     */
    override fun saveVoucherCancel(cancellation: Cancellation, cardBalance: String): Long {
        return contentProviderResolver.insert(
            "cancellation",
            cancellation,
            cancellationWithCardBalanceCommandMapper(cardBalance)
        )
    }

    override fun getCancellations(transactionId: Long): List<Cancellation> {
        val uriCancellation = "cancellation?transaction_id=$transactionId"
        // With a null filter, selection here rests only on the transaction_id query parameter.
        return contentProviderResolver.query(uriCancellation, null, cancellationQueryMapper)
    }
}
