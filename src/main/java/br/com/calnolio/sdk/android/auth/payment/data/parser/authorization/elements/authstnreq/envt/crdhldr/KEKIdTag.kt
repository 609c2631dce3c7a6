/*
 * Writes a KEKId block holding one DerivtnId element whose text is the given key derivation id; a
 * null id is passed on as is.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

class KEKIdTag : AbstractTag<String>() {
    override fun serialize(xml: XmlSerializer, data: String?) {
        xml.writeTagBlock("KEKId") {
            xml.writeTextTag("DerivtnId", data)
        }
    }
}
