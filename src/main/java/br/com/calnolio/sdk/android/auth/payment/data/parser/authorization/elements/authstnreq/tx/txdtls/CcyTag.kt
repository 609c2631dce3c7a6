/*
 * Writes a constant Ccy text element. The Void data argument is ignored, so every request gets the
 * same currency.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx.txdtls

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

class CcyTag : AbstractTag<Void?>() {
    override fun serialize(xml: XmlSerializer, data: Void?) {
        // ISO 4217 numeric code of the Brazilian real
        xml.writeTextTag("Ccy", "0986")
    }

    companion object
}
