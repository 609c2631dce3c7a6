/*
 * Writes a Hdr block with a MsgFctn of CCAQ followed by the PrtcolVrsn element; the data argument
 * is ignored, so callers can pass null.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.header

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.MsgFctnTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.PrtcolVrsnTag

import org.xmlpull.v1.XmlSerializer

internal class HdrTag(
    private val msgFctnTag: MsgFctnTag = MsgFctnTag(),
    private val prtcolVrsnTag: PrtcolVrsnTag = PrtcolVrsnTag()
): AbstractTag<Void?>() {
    override fun serialize(xml: XmlSerializer, data: Void?) {
        xml.serializeBlock("Hdr") {
            msgFctnTag.serialize(xml, "CCAQ")
            // Passes no value, because PrtcolVrsnTag supplies its own.
            prtcolVrsnTag.serialize(xml)
        }
    }
}
