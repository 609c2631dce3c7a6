package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.header

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.MsgFctnTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.PrtcolVrsnTag
import org.xmlpull.v1.XmlSerializer

class HdrTag(
    private val msgFctnTag: MsgFctnTag = MsgFctnTag(),
    private val prtcolVrsnTag: PrtcolVrsnTag = PrtcolVrsnTag(),
) : AbstractTag<Void>() {

    companion object {}

    /**
     * data is ignored because the header is built only from constants. It gives
     * <Hdr><MsgFctn>CMPV</MsgFctn><PrtcolVrsn>2.0</PrtcolVrsn></Hdr>.
     */
    override fun serialize(xml: XmlSerializer, data: Void?) {
        // writeTag opens Hdr before the two children and closes it after them, so MsgFctn and
        // PrtcolVrsn end up nested inside it, in that order.
        writeTag(xml, "Hdr") {
            // The message function is fixed here, not taken from data.
            msgFctnTag.serialize(xml, "CMPV")
            // No data is passed, since PrtcolVrsnTag writes 2.0 whatever it is given.
            prtcolVrsnTag.serialize(xml)
        }
    }

}
