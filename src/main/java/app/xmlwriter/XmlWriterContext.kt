package app.xmlwriter

import app.tags.TagField
import app.xml.XmlElements
import java.text.SimpleDateFormat
import java.util.Locale

/** The message header ("Hdr"): download transfer flag, format version, exchange id and creation time. */
class XmlWriterContext : XmlElements() {
    val flag = TagField(13)
    val version = TagField(14)
    val code = TagField(15)
    val dateTag = TagField(12)
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    val dateFactory: () -> Any = DateSupplier

    override fun tagName(): String = "Hdr"
}
