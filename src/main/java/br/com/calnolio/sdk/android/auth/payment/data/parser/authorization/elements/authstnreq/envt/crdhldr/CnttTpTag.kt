/*
 * Writes a fixed CnttTp element with the text ECRP; it takes no data, so callers pass none.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

class CnttTpTag : AbstractTag<Void>() {
    override fun serialize(xml: XmlSerializer, data: Void?) {
        xml.writeTextTag("CnttTp", "ECRP")
    }
}
