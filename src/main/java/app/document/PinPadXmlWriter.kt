/*
 * Writes a terminal's pin pad details into XML through a no-argument callable that
 * XmlNode.writeElement runs for an element body. A non-zero kind writes "TERM" and then nests a
 * kind-0 copy, sharing owner, serializer and info, inside "Id". Kind 0 fills four of owner's
 * elements.
 */
package app.document

import kotlin.Unit
import app.encode.XmlNode
import app.value.ValueNode as TextElement
import app.terminal.TerminalInfo
import kotlin.jvm.internal.Lambda
import org.xmlpull.v1.XmlSerializer

class PinPadXmlWriter(
    val owner: TypedNode,
    val serializer: XmlSerializer,
    val info: TerminalInfo?,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {
    // Kind 0 writes the pin pad details; any other kind writes "TERM" and wraps the details in an "Id" element.
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                val node = owner
                val firstElement = node.first as TextElement
                val xml = serializer
                firstElement.writeXml(xml, "1")
                // When info or its pinPadInfo is null, manufacturer, model and serial number are
                // each passed to writeXml as null.
                val manufacturer = info?.pinPadInfo?.manufacturer
                (node.third as TextElement).writeXml(xml, manufacturer)
                val model = info?.pinPadInfo?.model
                (node.fourth as TextElement).writeXml(xml, model)
                val serialNumber = info?.pinPadInfo?.serialNumber
                (node.fifth as TextElement).writeXml(xml, serialNumber)
                Unit
            }

            else -> {
                val node = owner
                val secondElement = node.second as TextElement
                val xml = serializer
                secondElement.writeXml(xml, "TERM")
                XmlNode.writeElement(xml, "Id", PinPadXmlWriter(node, xml, info, 0))
                Unit
            }
        }
}
