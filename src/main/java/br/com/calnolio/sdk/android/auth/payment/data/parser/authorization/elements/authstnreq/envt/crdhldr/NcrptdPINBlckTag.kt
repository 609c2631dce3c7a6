/*
 * Writes the NcrptdPINBlck block: the fixed content type element first, then the enveloped data
 * built from the encryption data. It is reached through CrdhldrOnLinePINTag, so only for online
 * PIN cards.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionData
import org.xmlpull.v1.XmlSerializer

class NcrptdPINBlckTag(
    private val cnttTpTag: CnttTpTag = CnttTpTag(),
    private val envlpdDataTag: EnvlpdDataTag = EnvlpdDataTag()
) :
    AbstractTag<ApiEncryptionData>() {
    override fun serialize(xml: XmlSerializer, data: ApiEncryptionData?) {
        xml.writeTagBlock("NcrptdPINBlck") {
            // The content type needs no data; it is always written as ECRP.
            cnttTpTag.serialize(xml)
            envlpdDataTag.serialize(xml, data)
        }
    }

}
