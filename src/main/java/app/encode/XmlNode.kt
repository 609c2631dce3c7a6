package app.encode

import app.xml.XmlElements
import org.xmlpull.v1.XmlSerializer

/**
 * Base of the status-report element descriptors: each names its element ([getTag], or [getLabel]
 * where it is written under a label) and holds its children's descriptors. The statics write one
 * element around a content function, as [XmlElements] does.
 */
abstract class XmlNode {
    open fun getTag(): String = throw IllegalStateException("${javaClass.simpleName} has no tag")

    open fun getLabel(): String = getTag()

    /** The tag, for a node written as a document's root. */
    val rootTag: String get() = getTag()

    companion object {
        /** The monitoring SDK's process-wide flag that its start turns off. */
        @JvmField
        var strict = true

        /** Whether the http monitor keeps bodies up to the larger size before uploading them. */
        @JvmField
        var largeBuffers = false

        @JvmStatic
        fun writeTag(serializer: XmlSerializer, tag: String, content: () -> Any?) = XmlElements.writeElement(serializer, tag, content)

        @JvmStatic
        fun writeElement(serializer: XmlSerializer, tag: String, content: () -> Any?) = XmlElements.writeElement(serializer, tag, content)

        @JvmStatic
        fun element(serializer: XmlSerializer, tag: String, content: () -> Any?) = XmlElements.writeElement(serializer, tag, content)
    }
}
