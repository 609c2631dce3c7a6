/*
 * Writes the CxlReq element as two children, the environment part and the transaction part. Both
 * receive the same cancellation data, and both child writers come from the constructor with
 * defaults so either can be replaced.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.envt.EnvtTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx.TxTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

private const val XML_TAG = "CxlReq"

internal class CxlReqTag(private val envtTag: EnvtTag = EnvtTag(),
                         private val txTag: TxTag = TxTag()) : AbstractTag<InternalCancellation>() {

    override fun serialize(xml: XmlSerializer, data: InternalCancellation?) {
        openAndCloseTag(xml, XML_TAG) {
            // Envt must come before Tx in the output, so keep this order.
            envtTag.serialize(xml, data)
            txTag.serialize(xml, data)
        }
    }

    companion object
}
