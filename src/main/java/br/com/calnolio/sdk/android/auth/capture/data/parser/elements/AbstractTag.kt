/*
 * Gives XML element types one shared helper that wraps content written by the caller in a start
 * and end tag with no namespace.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.elements

import br.com.calnolio.sdk.android.auth.capture.data.parser.Element
import org.xmlpull.v1.XmlSerializer

abstract class AbstractTag<DataType> : Element<DataType> {

    companion object {

        /**
         * The block writes only the tag's content, and tags nest when the block calls writeTag
         * again.
         */
        fun writeTag(xml: XmlSerializer, tag: String, block: () -> Unit) {
            xml.startTag("", tag)
            block()
            xml.endTag("", tag)
        }

        // The tags also call the same writer under this name.
        fun openAndCloseTag(xml: XmlSerializer, tag: String, block: () -> Unit) = writeTag(xml, tag, block)

    }

}
