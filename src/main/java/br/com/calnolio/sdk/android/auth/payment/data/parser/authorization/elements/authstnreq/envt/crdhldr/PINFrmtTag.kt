/*
 * Writes a fixed <PINFrmt> text element holding PIN_FORMAT_VALUE; the data argument is ignored, so
 * callers pass null.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

class PINFrmtTag : AbstractTag<Void?>() {

    companion object {
        private const val PIN_FORMAT_VALUE = "ISO0"
    }

    override fun serialize(xml: XmlSerializer, data: Void?) {
        writeTextTag(xml, "PINFrmt", PIN_FORMAT_VALUE)
    }

}
