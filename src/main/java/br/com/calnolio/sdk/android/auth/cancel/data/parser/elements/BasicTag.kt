/*
 * Base for text-only elements: a subclass gives just tagName, and serialize writes the passed
 * string, trimmed, inside that tag.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.elements

import org.xmlpull.v1.XmlSerializer

internal abstract class BasicTag: AbstractTag<String>() {
    abstract val tagName: String

    override fun serialize(xml: XmlSerializer, data: String?) {
        xml.serializeText(tagName, data)
    }
}
