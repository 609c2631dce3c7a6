/*
 * Writes PlainCardData from one ApiCard. PAN and expiry date come from plain fields, then come
 * security code, sequence number and track data, each of which checks the entry mode itself and
 * may write nothing.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiCard
import org.xmlpull.v1.XmlSerializer

class PlainCardDataTag(
    private val panTag: PanTag = PanTag(),
    private val xpryDtTag: XpryDtTag = XpryDtTag(),
    private val cardSctyCdTag: CardSctyCdTag = CardSctyCdTag(),
    private val cardSeqNbTag: CardSeqNbTag = CardSeqNbTag(),
    private val trckDataTag: TrckDataTag = TrckDataTag(),
) : AbstractTag<ApiCard>() {

    override fun serialize(xml: XmlSerializer, data: ApiCard?) {
        xml.openAndCloseTag("PlainCardData") {
            // The call order fixes the child element order. PAN and expiry get single values, and
            // the later three get the whole card.
            panTag.serialize(xml, data?.pan)
            xpryDtTag.serialize(xml, data?.expiryDate)
            cardSctyCdTag.serialize(xml, data)
            cardSeqNbTag.serialize(xml, data)
            trckDataTag.serialize(xml, data)
        }
    }

    companion object
}
