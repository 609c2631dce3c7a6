package app.terminal.model

import app.tags.TagField
import app.xml.XmlElements
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import org.xmlpull.v1.XmlSerializer

/**
 * Writes one POI component ([component], "POICmpnt") of the activation's status report: kind 1
 * the terminal (type "TERM", its maker, model and serial number), kind 3 the merchant the
 * terminal is activated for (type "MRCH", the stone code as its id).
 */
class PoiComponentWriter(
    val component: ComponentSpec,
    val serializer: XmlSerializer,
    val activation: Activation?,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        val xml = serializer
        val pinPad = activation?.pinPadInfo
        (component.xmlbuilder as TagField).writeText(xml, if (kind == 1) "TERM" else "MRCH")
        XmlElements.writeElement(xml, "Id") {
            if (kind == 1) {
                (component.reader as TagField).writeText(xml, pinPad?.manufacturer)
                (component.securityprovider as TagField).writeText(xml, pinPad?.model)
                (component.logicmanager as TagField).writeText(xml, pinPad?.serialNumber)
            } else {
                (component.securityprovider as TagField).writeText(xml, activation?.stoneCode)
            }
        }
        return Unit
    }
}
