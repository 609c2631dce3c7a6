/*
 * Writes a TxDtls block holding Ccy, TtlAmt and Rsn, in that order, taken from the cancellation's
 * transaction currency, its transaction amount and its reason code.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx.txdtls

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag

import org.xmlpull.v1.XmlSerializer

internal class TxDtlsTag(
    private val ccyTag: CcyTag = CcyTag(),
    private val ttlAmtTag: TtlAmtTag = TtlAmtTag(),
    private val rsnTag: RsnTag = RsnTag()
): AbstractTag<InternalCancellation>() {
    /**
     * Null data, or a null link anywhere in a chain, still writes that child element, just with
     * empty text.
     */
    override fun serialize(xml: XmlSerializer, data: InternalCancellation?) {
        xml.serializeBlock("TxDtls") {
            ccyTag.serialize(xml, data?.transactionInfo?.currency)
            ttlAmtTag.serialize(xml, data?.transactionInfo?.amount)
            rsnTag.serialize(xml, data?.cancellationReason?.code?.toString())
        }
    }
}
