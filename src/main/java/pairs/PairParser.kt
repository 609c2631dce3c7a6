package pairs

import app.tags.TagField
import app.terminal.model.DataNode
import kotlin.jvm.internal.Ref
import xmlinput.XmlReader
import app.xmldata.XmlDataSource

/**
 * Reads two text children of [node] into [first] and [second]: for [kind] 1, a rejection's reason
 * ("RjctRsn") and its additional information ("AddtlInf").
 */
class PairParser(
    val node: DataNode,
    val reader: XmlReader,
    val first: Ref.ObjectRef<Any?>,
    val second: Ref.ObjectRef<Any?>,
    val kind: Int
) : (String) -> Unit {
    override fun invoke(tag: String) {
        val firstField = node.second as TagField
        val secondField = node.third as TagField
        while (!node.reachedEnd(reader)) {
            when (reader.name) {
                firstField.tagName() -> firstField.readText(reader)?.let { first.element = it }
                secondField.tagName() -> secondField.readText(reader)?.let { second.element = it }
                else -> XmlDataSource(reader.name).skipElement(reader)
            }
        }
    }
}
