package nested

import app.xml.XmlElements
import xmlinput.XmlReader
import app.xmldata.XmlDataSource

/**
 * Reads an element whose content the reply carries but nothing keeps: [kind] 7 the header, 8 the
 * POI id, 9 the security trailer, 10 the data set id. Each child is passed over.
 */
class NestedParser(val kind: Int, val node: XmlElements, val reader: XmlReader) : (String) -> Unit {
    override fun invoke(tag: String) {
        while (!node.reachedEnd(reader)) {
            XmlDataSource(reader.name).skipElement(reader)
        }
    }
}
