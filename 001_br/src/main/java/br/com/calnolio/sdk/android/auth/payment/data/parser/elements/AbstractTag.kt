package br.com.calnolio.sdk.android.auth.payment.data.parser.elements

import br.com.calnolio.sdk.android.auth.payment.data.parser.Element
import org.xmlpull.v1.XmlSerializer

internal abstract class AbstractTag<DataType> : Element<DataType> {
    /**
     * The element is always written. Null or whitespace-only text yields empty content.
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

    companion object {
        // Start and end tags use an empty namespace and wrap whatever the block writes.
        internal fun writeTagBlock(xml: XmlSerializer, tag: String, block: () -> Unit) {
            xml.startTag("", tag)
            block()
            xml.endTag("", tag)
        }
    }
}
