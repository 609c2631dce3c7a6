/*
 * Writes the Tx element for a capture request in a fixed order. It starts with a new TxId, then
 * OrgnlTx with the request's transactionKey in RcptTxId, then TxDtls built from the whole request.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx

import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx.txdtls.TxDtlsTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest

import org.xmlpull.v1.XmlSerializer

class TxTag(
    private val txIdTag: TxIdTag = TxIdTag(),
    private val rcptTxIdTag: RcptTxIdTag = RcptTxIdTag(),
    private val txDtlsTag: TxDtlsTag = TxDtlsTag()
) : AbstractTag<ApiCaptureRequest>() {
    override fun serialize(xml: XmlSerializer, data: ApiCaptureRequest?) {
        openAndCloseTag(xml, "Tx") {
            // If data or transactionInfo is null, the key is null and is passed on as null, so the
            // child tags decide what gets written.
            val transactionInfo = data?.transactionInfo
            txIdTag.serialize(xml)
            openAndCloseTag(xml, "OrgnlTx") {
                rcptTxIdTag.serialize(xml, transactionInfo?.transactionKey)
            }
            txDtlsTag.serialize(xml, data)
        }
    }

    companion object
}
