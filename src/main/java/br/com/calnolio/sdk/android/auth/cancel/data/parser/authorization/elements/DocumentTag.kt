/*
 * Produces a complete cancellation-request XML document: the declaration, the namespaced Document
 * root, then the AccptrCxlReq content.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

private const val XML_TAG = "Document"

internal class DocumentTag(
        private val accptrCxlReqTag: AccptrCxlReqTag = AccptrCxlReqTag()
) : AbstractTag<InternalCancellation>() {

    override fun serialize(xml: XmlSerializer, data: InternalCancellation?) {

        xml.startDocument("UTF-8", true)

        openAndCloseTag(xml, XML_TAG) {
            // XmlSerializer accepts attributes only right after a start tag, so this call must run
            // before any child is written.
            xml.attribute("", "xmlns", "urn:AcceptorCancellationRequestV02.1")
            accptrCxlReqTag.serialize(xml, data)
        }
        // XmlSerializer's endDocument closes any tags still open and flushes the output.
        xml.endDocument()
    }

    companion object
}
