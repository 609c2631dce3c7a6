/*
 * Wraps the given encrypted text in an NcrptdData element inside an NcrptdCntt block;
 * EnvlpdDataTag supplies the text only for ENCRYPTED_DATA content.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

class NcrptdCnttTag : AbstractTag<String>() {
    override fun serialize(xml: XmlSerializer, data: String?) {
        xml.writeTagBlock("NcrptdCntt") {
            xml.writeTextTag("NcrptdData", data)
        }
    }
}
