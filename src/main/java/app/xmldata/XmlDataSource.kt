package app.xmldata

import app.tags.TagField
import app.xml.XmlElements
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlSerializer

/**
 * The security trailer ("SctyTrlr") of a message, with its content type; built from a name, an
 * element a reader doesn't know, which [skipElement] passes over whole, children included.
 */
class XmlDataSource private constructor(val kind: Int, val name: String) : XmlElements() {
    constructor(kind: Int) : this(kind, "SctyTrlr")

    constructor(name: String) : this(-1, name)

    val tag = TagField(17)

    override fun tagName(): String = name

    /** Writes this trailer: its content type, "DATA". */
    fun write(xml: XmlSerializer, value: Any?) {
        XmlElements.writeElement(xml, tagName()) { tag.writeText(xml, "DATA") }
    }

    fun skipElement(reader: XmlPullParser) {
        if (reader.eventType != XmlPullParser.START_TAG || reader.name != name) {
            throw XmlPullParserException("Expected <$name>", reader, null)
        }
        val depth = reader.depth
        while (!(reader.next() == XmlPullParser.END_TAG && reader.depth == depth)) {
            if (reader.eventType == XmlPullParser.END_DOCUMENT) throw XmlPullParserException("Unclosed <$name>")
        }
        reader.next()
    }
}
