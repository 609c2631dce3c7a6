package app.document

import app.core.types.UnitResult
import app.encode.XmlNode
import app.functions.DateFactory
import app.party.PartyElement
import kotlin.jvm.internal.Lambda
import org.xmlpull.v1.XmlSerializer

class MgtpSectionWriter(
    val target: PartyElement,
    val serializer: XmlSerializer,
    val kind: Int,
) : Lambda<Any>(0), DateFactory {
    // Kind 0 writes the "MGTP" type value; any other kind wraps that in an "Id" element.
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                target.typeElement.writeXml(serializer, "MGTP")
                UnitResult.INSTANCE
            }

            else -> {
                val party = target
                val xml = serializer
                // The kind-0 writer runs as the content of "Id", so the "MGTP" type value is
                // nested inside that element.
                val idContent = MgtpSectionWriter(party, xml, 0)
                XmlNode.writeElement(xml, "Id", idContent)
                UnitResult.INSTANCE
            }
        }
}
