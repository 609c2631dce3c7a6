package app.xml

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlSerializer

/**
 * Base of the XML element descriptors: each one names its element ([tagName]) and holds the
 * descriptors of its children. Writing runs a content function between the start and end tags;
 * reading walks a pull parser one element at a time. [readElement] is entered on the element's
 * start tag and leaves the parser just past its end tag, so a reader of children loops on
 * [reachedEnd] and reads or skips each child it meets.
 */
abstract class XmlElements {
    abstract fun tagName(): String

    /** The tag, for a descriptor written or read as a document's root. */
    val rootTag: String get() = tagName()

    /** Moves to the next child start tag (false) or to this element's end tag (true). */
    fun reachedEnd(reader: XmlPullParser): Boolean {
        while (true) {
            when (reader.eventType) {
                XmlPullParser.START_TAG -> return false
                XmlPullParser.END_TAG -> return true
                XmlPullParser.END_DOCUMENT -> throw XmlPullParserException("Unexpected end of document")
                else -> reader.next()
            }
        }
    }

    companion object {
        /** Writes one element: its start tag, what [content] writes, its end tag. */
        @JvmStatic
        fun writeElement(serializer: XmlSerializer, tag: String, content: () -> Any?) {
            serializer.startTag("", tag)
            content()
            serializer.endTag("", tag)
        }

        /** Writes the document's root element. */
        @JvmStatic
        fun element(serializer: XmlSerializer, tag: String, content: () -> Any?) = writeElement(serializer, tag, content)

        /**
         * Reads the element [tag] the parser stands on. [content] gets the element's text when it
         * starts with text, or "" when it starts with a child; an empty element doesn't call it.
         */
        @JvmStatic
        fun readElement(reader: XmlPullParser, tag: String, content: (String) -> Unit) {
            if (reader.eventType != XmlPullParser.START_TAG || reader.name != tag) {
                throw XmlPullParserException("Expected <$tag>", reader, null)
            }
            val depth = reader.depth
            when (reader.next()) {
                XmlPullParser.TEXT -> content(reader.text)
                XmlPullParser.START_TAG -> content("")
            }
            // Whatever content left unread is skipped up to the element's own end tag.
            while (!(reader.eventType == XmlPullParser.END_TAG && reader.depth == depth)) {
                if (reader.eventType == XmlPullParser.END_DOCUMENT) throw XmlPullParserException("Unclosed <$tag>")
                reader.next()
            }
            reader.next()
        }
    }
}
