/*
 * Writes the whole XML document: it opens a UTF-8 standalone document, writes the Document block
 * with its namespace, lets AccptrAuthstnReqTag fill that block, and then ends the document.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

class DocumentTag(
    private val accptrAuthstnReqTag: AccptrAuthstnReqTag = AccptrAuthstnReqTag()
) : AbstractTag<ApiRequest>() {

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.startDocument("UTF-8", true)

        xml.writeTagBlock("Document") {
            // This is set before the child writes, because XmlSerializer accepts attributes only
            // before an element has content.
            xml.attribute("", "xmlns", "urn:AcceptorAuthorisationRequestV02.1")

            accptrAuthstnReqTag.serialize(
                xml = xml,
                data = data
            )
        }

        xml.endDocument()
    }

    companion object
}
