/*
 * Writes CardSeqNb with the card's sequence number, only for ICC and PICC entry modes.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiCard
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiEntryModeEnum
import org.xmlpull.v1.XmlSerializer

class CardSeqNbTag : AbstractTag<ApiCard>() {

    override fun serialize(xml: XmlSerializer, data: ApiCard?) {
        if (data?.entryMode == ApiEntryModeEnum.ICC || data?.entryMode == ApiEntryModeEnum.PICC) {
            val sequenceNumber = data?.sequenceNumber
            // A null or blank number, or a MAG or PICC_MAG card, leaves no element at all rather
            // than an empty one.
            if (!sequenceNumber.isNullOrBlank()) {
                xml.writeTextTag("CardSeqNb", sequenceNumber)
            }
        }
    }

    companion object
}
