package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import org.xmlpull.v1.XmlSerializer

/**
 *
 * <Document xmlns="urn:AcceptorCompletionAdviceV02.1">
 * > AccptrCmpltnAdvcTag (acceptor completion advice block)
 * </Document>
 *
 * Top-level tag that starts and ends the document, and wraps the acceptor completion advice.
 *
 * @property accptrCmpltnAdvcTag AccptrCmpltnAdvcTag - The acceptor completion advice block.
 */
class DocumentTag(
    val accptrCmpltnAdvcTag: AccptrCmpltnAdvcTag = AccptrCmpltnAdvcTag()
) : AbstractTag<ApiCaptureRequest>() {

    /**
     * Serializes the full <Document> XML block, adding XML declaration and namespace.
     *
     * @param xml XmlSerializer - The XmlSerializer instance used for serialization.
     * @param data ApiCaptureRequest? - The ApiCaptureRequest object containing the data to be serialized.
     */
    override fun serialize(xml: XmlSerializer, data: ApiCaptureRequest?) {
        // Writes the XML declaration with UTF-8 encoding and standalone="yes"; it has to come
        // before the root element.
        xml.startDocument("UTF-8", true)
        openAndCloseTag(xml, "Document") {
            // XmlSerializer accepts attributes only right after the start tag, so the namespace
            // must be set before any child is written.
            xml.attribute("", "xmlns", "urn:AcceptorCompletionAdviceV02.1")
            accptrCmpltnAdvcTag.serialize(xml, data)
        }
        // Closes any tags still open and flushes the output.
        xml.endDocument()
    }

    companion object
}
