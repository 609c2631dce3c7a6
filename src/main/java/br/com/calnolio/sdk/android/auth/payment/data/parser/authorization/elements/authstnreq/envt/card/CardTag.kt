/*
 * Wraps the card's plain data in a Card element. The ApiRequest is narrowed to its card, which is
 * null when the request is null, yet Card is still written.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

class CardTag(
    private val plainCardDataTag: PlainCardDataTag = PlainCardDataTag()
) : AbstractTag<ApiRequest>() {

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.openAndCloseTag("Card") {
            plainCardDataTag.serialize(xml, data?.card)
        }
    }

    companion object
}
