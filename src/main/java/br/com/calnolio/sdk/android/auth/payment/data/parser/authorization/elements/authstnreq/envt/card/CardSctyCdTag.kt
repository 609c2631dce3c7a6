/*
 * Emits the card security code inside CardSctyCd only for MAG and PICC_MAG entry modes.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiCard
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiEntryModeEnum
import org.xmlpull.v1.XmlSerializer

class CardSctyCdTag : AbstractTag<ApiCard>() {

    override fun serialize(xml: XmlSerializer, data: ApiCard?) {
        // Any other mode, including ICC, or null card data writes nothing. Reaching the body means
        // data is non-null, since a null entryMode can't equal either constant.
        if (data?.entryMode == ApiEntryModeEnum.MAG || data?.entryMode == ApiEntryModeEnum.PICC_MAG) {
            val cardSecurityCode = data?.magStripeData?.securityCode
            if (!cardSecurityCode.isNullOrBlank()) {
                xml.openAndCloseTag("CardSctyCd") {
                    xml.writeTextTag("CSCVal", cardSecurityCode)
                }
            }
        }
    }

    companion object
}
