/*
 * Base for XML tag writers. Every element is written by writeTagBlock, which emits a start tag,
 * runs a block that writes the content or nested child elements, then emits the matching end tag
 * with an empty namespace. Text elements pass their value through clearTagData first.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.elements

import br.com.calnolio.sdk.android.auth.payment.data.parser.Element
import org.xmlpull.v1.XmlSerializer

abstract class AbstractTag<DataType> : Element<DataType> {
    /**
     * A null or trimmed-away value still writes the element, with empty text, so the start and end
     * tags always pair up.
     */
    protected fun writeTextTag(xml: XmlSerializer, tag: String, text: String?) {
        writeTagBlock(xml, tag) {
            xml.text(clearTagData(text) ?: "")
        }
    }

    /**
     * Clear and trim the tag data
     */
    protected open fun clearTagData(data: String?) = data?.trim()

    // The tags call the same two writers under these names too.
    @JvmName("writeTextTagOn")
    protected fun XmlSerializer.writeTextTag(tag: String, text: String?) = writeTextTag(this, tag, text)
    /**
     * Each of these extension forms only forwards to writeTextTag or writeTagBlock, with the
     * receiver as the serializer.
     */
    protected fun XmlSerializer.write(tag: String, text: String?) = writeTextTag(this, tag, text)
    protected fun XmlSerializer.writeTagBlock(tag: String, block: () -> Unit) = writeTagBlock(this, tag, block)
    protected fun XmlSerializer.write(tag: String, block: () -> Unit) = writeTagBlock(this, tag, block)
    @JvmName("openAndCloseTagOn")
    protected fun XmlSerializer.openAndCloseTag(tag: String, block: () -> Unit) = writeTagBlock(this, tag, block)
    protected fun openAndCloseTag(xml: XmlSerializer, tag: String, block: () -> Unit) = writeTagBlock(xml, tag, block)

    companion object {
        // Tags written by the block nest inside this element. If the block throws, the end tag is
        // not written.
        internal fun writeTagBlock(xml: XmlSerializer, tag: String, block: () -> Unit) {
            xml.startTag("", tag)
            block()
            xml.endTag("", tag)
        }
    }
}
