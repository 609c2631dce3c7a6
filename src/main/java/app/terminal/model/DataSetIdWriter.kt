package app.terminal.model

import app.tags.TagField
import org.xmlpull.v1.XmlSerializer

/**
 * Writes the "Id" of a status report's data set ([section]): its type, "STRP" (status report).
 * Kind 3 is the data set's id, the only one there is.
 */
class DataSetIdWriter(
    val kind: Int,
    val section: DataNode,
    val serializer: XmlSerializer
) : () -> Any? {
    override fun invoke(): Any? {
        (section.third as TagField).writeText(serializer, "STRP")
        return Unit
    }
}
