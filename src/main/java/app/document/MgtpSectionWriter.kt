package app.document

import kotlin.Unit
import app.encode.XmlNode
import app.group.GroupNode as PartyElement
import kotlin.jvm.internal.Lambda
import org.xmlpull.v1.XmlSerializer

class MgtpSectionWriter(
    val target: PartyElement,
    val serializer: XmlSerializer,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {
    // Kind 0 writes the "MGTP" type value; any other kind wraps that in an "Id" element.
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                target.typeElement.writeXml(serializer, "MGTP")
                Unit
            }

            else -> {
                val party = target
                val xml = serializer
                // The kind-0 writer runs as the content of "Id", so the "MGTP" type value is
                // nested inside that element.
                XmlNode.writeElement(xml, "Id", MgtpSectionWriter(party, xml, 0))
                Unit
            }
        }
}
