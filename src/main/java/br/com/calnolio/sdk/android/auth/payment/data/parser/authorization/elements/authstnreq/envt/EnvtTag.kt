/*
 * Builds the Envt element of an authorization request from one ApiRequest. It delegates to
 * merchant, POI, card and cardholder serializers, which can be injected through the constructor.
 * The children are written in a fixed order, so the order of calls inside the Envt block sets the
 * element order in the output.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card.CardTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr.CrdhldrTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.poi.POITag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

class EnvtTag(
    private val mrchntTag: MrchntTag = MrchntTag(),
    private val poiTag: POITag = POITag(),
    private val cardTag: CardTag = CardTag(),
    private val crdhldrTag: CrdhldrTag = CrdhldrTag()
) : AbstractTag<ApiRequest>() {

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.openAndCloseTag("Envt") {
            // Only the merchant part is passed down. A null request gives a null merchant, yet
            // Envt is still opened.
            mrchntTag.serialize(xml, data?.merchantInfo)
            poiTag.serialize(xml, data)
            cardTag.serialize(xml, data)
            crdhldrTag.serialize(xml, data)
        }
    }

    companion object
}
