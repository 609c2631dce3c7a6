/*
 * Writes the CrdhldrOnLinePIN block, which holds the PIN format and then the encrypted PIN block
 * built from the request's encryption data. The whole block is left out unless the card's
 * authentication mode is ONLINE_PIN.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiAuthenticationModeEnum
import org.xmlpull.v1.XmlSerializer

class CrdhldrOnLinePINTag(
    private val pinFrmtTag: PINFrmtTag = PINFrmtTag(),
    private val ncrptdPINBlckTag: NcrptdPINBlckTag = NcrptdPINBlckTag()
) : AbstractTag<ApiRequest>() {
    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        // A null request or card compares unequal to ONLINE_PIN, so nothing is written, not even
        // an empty element.
        if (data?.card?.authenticationMode != ApiAuthenticationModeEnum.ONLINE_PIN)
            return

        xml.writeTagBlock("CrdhldrOnLinePIN") {
            // The PIN format comes before the encrypted block; call order sets element order in
            // the output.
            pinFrmtTag.serialize(xml)
            ncrptdPINBlckTag.serialize(xml, data?.encryptionData)
        }
    }

}
