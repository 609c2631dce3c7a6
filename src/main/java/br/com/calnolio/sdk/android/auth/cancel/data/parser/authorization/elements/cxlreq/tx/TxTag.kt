/*
 * Writes the Tx element of a cancellation request by calling child tag serializers in a fixed
 * order: capture flag, TxId, an OrgnlTx wrapper, then details. Child tags get single fields or the
 * whole cancellation, and a null cancellation passes nulls down to them. Inside OrgnlTx only one
 * identifier tag is serialized, chosen by shouldUseItk.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx.txdtls.TxDtlsTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationReason

import org.xmlpull.v1.XmlSerializer

/**
 * Each child tag is a constructor parameter with a default instance, so callers may pass
 * substitutes.
 */
internal class TxTag(
    val captureTag: TxCaptrTag = TxCaptrTag(),
    val txIdTag: TxIdTag = TxIdTag(),
    val initiatorTxIdTag: InitrTxIdTag = InitrTxIdTag(),
    val receiptTxIdTag: RcptTxIdTag = RcptTxIdTag(),
    val txDtlsTag: TxDtlsTag = TxDtlsTag(),
) : AbstractTag<InternalCancellation>() {
    override fun serialize(xml: XmlSerializer, data: InternalCancellation?) {
        xml.openAndCloseTag("Tx") {
            captureTag.serialize(xml = xml, data = data?.transactionInfo?.isCapture)
            txIdTag.serialize(xml = xml, data = data?.transactionInfo?.transactionDateTime)
            xml.openAndCloseTag("OrgnlTx") {
                // Example: key "abc" with CUSTOMER_CANCELLATION writes RcptTxId, while an empty
                // key or any other reason writes InitrTxId.
                if (shouldUseItk(data)) {
                    initiatorTxIdTag.serialize(xml = xml, data = data?.transactionInfo?.initiatorTransactionKey)
                } else {
                    receiptTxIdTag.serialize(xml = xml, data = data?.transactionInfo?.transactionKey)
                }
            }
            // The details tag receives the whole cancellation, which may be null.
            txDtlsTag.serialize(xml = xml, data = data)
        }
    }

    // The initiator transaction key is used unless a transaction key is present and the customer cancelled.
    private fun shouldUseItk(data: InternalCancellation?): Boolean =
        data?.transactionInfo?.transactionKey.isNullOrEmpty() ||
            data?.cancellationReason !=
            ApiCancellationReason.CUSTOMER_CANCELLATION
}
