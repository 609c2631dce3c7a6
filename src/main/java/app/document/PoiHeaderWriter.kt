package app.document

import app.context.HeaderContentWriter
import kotlin.Unit
import app.encode.XmlNode
import app.simple.SimpleNode as HeaderElement
import app.group.GroupNode as PartyElement
import app.terminal.TerminalInfo
import kotlin.jvm.internal.Lambda
import org.xmlpull.v1.XmlSerializer
import statusreport.ReportElement
import statusreport.SerializeAction

class PoiHeaderWriter(
    val owner: TypedNode,
    val serializer: XmlSerializer,
    val info: TerminalInfo?,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {
    // Kind 0 writes the POI part; any other kind writes the header, the POI section and the party.
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                val node = owner
                val poiElement = node.second as ReportElement
                val xml = serializer
                // "POIId" is always written before the detail element.
                XmlNode.writeElement(xml, "POIId", SerializeAction(poiElement, xml, info, 0))
                val detailElement = node.third as ReportElement
                // The detail element is wrapped in an element named by its own tagName, which must
                // be a String or the cast throws.
                val detailAction = SerializeAction(detailElement, xml, info, 2)
                XmlNode.writeElement(xml, detailElement.tagName as String, detailAction)
                Unit
            }

            else -> {
                val node = owner
                val headerElement = node.first as HeaderElement
                val xml = serializer
                // Output order is "Hdr", then the POI section under the name held in fifth
                // (which must be a String), then the party, written with null.
                XmlNode.writeElement(xml, "Hdr", HeaderContentWriter(1, headerElement, xml))
                val poiSection = PoiHeaderWriter(node, xml, info, 0)
                XmlNode.writeElement(xml, node.fifth as String, poiSection)
                (node.fourth as PartyElement).writeXml(xml, null)
                Unit
            }
        }
}
