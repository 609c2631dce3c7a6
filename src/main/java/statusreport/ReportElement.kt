/*
 * Builds a small fixed tree of XML nodes chosen by an integer variant, then writes one tag for
 * that tree. The init block picks two children and a tag name for each variant, and some variants
 * nest another ReportElement: variant 4 holds variant 1, which holds variant 2. SerializeAction
 * reads these children back by casting them to the node types set here.
 */
package statusreport

import app.document.CntNode
import app.value.ValueNode
import app.encode.XmlNode
import org.xmlpull.v1.XmlSerializer
import app.xmlwriter.XmlSectionWriter

class ReportElement(val variant: Int) : XmlNode() {
    val firstChild: XmlNode
    val secondChild: XmlNode
    /**
     * Variants 1, 3 and 4 set a literal string here, while variant 2 and the default set a
     * ValueNode, so writeXml casts it to String only where a string is expected.
     */
    val tagName: Any
    init {
        when (variant) {
            1 -> {
                firstChild = ValueNode(0)
                secondChild = ReportElement(2)
                this.tagName = "ActnId"
            }
            2 -> {
                secondChild = ValueNode(7)
                firstChild = ValueNode(8)
                tagName = ValueNode(3)
            }
            3 -> {
                secondChild = ValueNode(7)
                firstChild = CntNode()
                tagName = "DataSet"
            }
            4 -> {
                firstChild = ValueNode(5)
                secondChild = ReportElement(1)
                tagName = "Evt"
            }
            else -> {
                firstChild = ValueNode(1)
                secondChild = ValueNode(7)
                tagName = ValueNode(13)
            }
        }
    }

    // No variant provides a label.
    override fun getLabel(): String = throw NullPointerException()

    /**
     * The value parameter carries nothing: each branch casts it to Void?, which only null can
     * pass, so callers must pass null. Variant 2 writes a fixed DataSetId tag because its tagName
     * is a ValueNode and not a string.
     */
    fun writeXml(serializer: XmlSerializer, value: Any?) {
        when (this.variant) {
            1 -> {
                val ignored = (value as Void?)
                val sectionWriter = XmlSectionWriter(3, this, serializer)
                XmlNode.writeTag(serializer, this.tagName as String, sectionWriter)
            }
            2 -> {
                val ignored = (value as Void?)
                XmlNode.writeTag(serializer, "DataSetId", XmlSectionWriter(4, this, serializer))
            }
            else -> {
                val ignored = (value as Void?)
                val sectionWriter = XmlSectionWriter(6, this, serializer)
                XmlNode.writeTag(serializer, this.tagName as String, sectionWriter)
            }
        }
    }
}
