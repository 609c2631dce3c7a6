package app.group

import app.document.MgtpSectionWriter
import app.encode.XmlNode
import app.value.ValueNode
import org.xmlpull.v1.XmlSerializer

/** A party of the report: kind 0 the terminal manager ("TermnlMgrId"), typed "MGTP" under its "Id". */
class GroupNode(val kind: Int) : XmlNode() {
    val typeElement = ValueNode(7)

    override fun getTag(): String = "TermnlMgrId"

    fun writeXml(serializer: XmlSerializer, value: Any?) {
        XmlNode.writeElement(serializer, getTag(), MgtpSectionWriter(this, serializer, 1))
    }
}
