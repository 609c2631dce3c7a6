/*
 * Builds the Authntcn block of the cardholder section from an ApiRequest: first the authentication
 * method element, then the online PIN block. The PIN block's own tag decides whether it is
 * written, based on the card's mode. Both children come in through the constructor, with default
 * instances.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

class AuthntcnTag(
    private val authntcnMtdTag: AuthntcnMtdTag = AuthntcnMtdTag(),
    private val crdhldrOnLinePINTag: CrdhldrOnLinePINTag = CrdhldrOnLinePINTag()
) :
    AbstractTag<ApiRequest>() {
    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.writeTagBlock("Authntcn") {
            // A null request, card or mode reaches AuthntcnMtdTag as null rather than failing
            // here.
            authntcnMtdTag.serialize(xml, data?.card?.authenticationMode?.value)
            crdhldrOnLinePINTag.serialize(xml, data)
        }
    }
}
