/*
 * Shared XML helpers: serializeBlock writes an empty-namespace start tag, then whatever the block
 * writes, then the end tag; serializeText uses it to write trimmed text, writing null as empty.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.elements

import br.com.calnolio.sdk.android.auth.cancel.data.parser.Element

import org.xmlpull.v1.XmlSerializer

internal abstract class AbstractTag<DataType>: Element<DataType> {
    companion object {
        fun XmlSerializer.serializeText(tag: String, text: String?) = serializeBlock(tag) {
            this.text(text?.trim() ?: "")
        }

        fun XmlSerializer.serializeBlock(tag: String, block: () -> Unit) {
            startTag("", tag)
            block()
            endTag("", tag)
        }

        // The tags also call the block writer under this name, on a serializer or with one.
        @JvmName("openAndCloseTagOn")
        fun XmlSerializer.openAndCloseTag(tag: String, block: () -> Unit) = serializeBlock(tag, block)

        fun openAndCloseTag(xml: XmlSerializer, tag: String, block: () -> Unit) = xml.serializeBlock(tag, block)
    }
}
