/*
 * Writes the Crdhldr block for the cardholder: the holder's name from the request card, then the
 * Authntcn block built from the whole request.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.NmTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

class CrdhldrTag(
    private val nmTag: NmTag = NmTag(),
    private val authntcnTag: AuthntcnTag = AuthntcnTag()
) : AbstractTag<ApiRequest>() {

    /**
     * Children are written in call order, so swapping the lines reorders the XML; a null request
     * still opens the block and passes null down.
     */
    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.writeTagBlock("Crdhldr") {
            nmTag.serialize(xml, data?.card?.cardHolderName)
            authntcnTag.serialize(xml, data)
        }
    }
}
