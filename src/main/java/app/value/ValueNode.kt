package app.value

import app.encode.XmlNode
import app.xml.XmlElements
import org.xmlpull.v1.XmlSerializer

/** A status-report element holding one text value; [kind] selects its tag. */
class ValueNode(val kind: Int) : XmlNode() {
    override fun getTag(): String = when (kind) {
        0 -> "ActnTp"
        1 -> "Id"
        2 -> "ItmNb"
        3 -> "Nm"
        4 -> "PrvdrId"
        5 -> "Rslt"
        6 -> "SrlNb"
        7 -> "Tp"
        8 -> "Vrsn"
        else -> "Issr"
    }

    /** Writes the element; a null value writes it empty. */
    fun writeXml(serializer: XmlSerializer, value: Any?) {
        XmlElements.writeElement(serializer, getTag()) { if (value != null) serializer.text(value.toString()) }
    }
}
