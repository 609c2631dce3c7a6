/*
 * Writes the AccptrCxlReq element of a cancellation request, handing its content to a header
 * writer and a cancellation-request writer that the constructor takes with defaults.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.CxlReqTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.header.HdrTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

private const val XML_TAG = "AccptrCxlReq"

internal class AccptrCxlReqTag(
        private val hdrTag: HdrTag = HdrTag(),
        private val cxlReqTag: CxlReqTag = CxlReqTag()) : AbstractTag<InternalCancellation>() {

    override fun serialize(xml: XmlSerializer, data: InternalCancellation?) {
        openAndCloseTag(xml, XML_TAG) {
            // The header is written first and gets no cancellation data. The order of these calls
            // sets the order of the children in the XML.
            hdrTag.serialize(xml)
            cxlReqTag.serialize(xml, data)
        }
    }

    companion object
}
