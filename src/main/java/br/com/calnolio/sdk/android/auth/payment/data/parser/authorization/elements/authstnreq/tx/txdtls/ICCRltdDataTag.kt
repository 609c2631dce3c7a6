/*
 * Writes the ICCRltdData element with the card's EMV data only when the request has a card read by
 * contact or contactless chip. In every other case, including a null request or card, nothing is
 * written.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx.txdtls

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiEntryModeEnum
import org.xmlpull.v1.XmlSerializer

class ICCRltdDataTag : AbstractTag<ApiRequest>() {
    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        val card = data?.card
        val entryMode = card?.entryMode
        if (card != null) {
            // Chip data is only sent for contact and contactless chip reads
            if (entryMode == ApiEntryModeEnum.ICC || entryMode == ApiEntryModeEnum.PICC) {
                // A missing iccData or emvData passes null through to writeTextTag.
                xml.writeTextTag("ICCRltdData", card.iccData?.emvData)
            }
        }
    }

    companion object
}
