/*
 * Writes one named element whose text is the given string, trimmed, with null written as empty
 * text.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.elements

import org.xmlpull.v1.XmlSerializer

abstract class BasicTag : AbstractTag<String>() {

    abstract fun getTagName(): String

    override fun serialize(xml: XmlSerializer, data: String?) {
        writeTag(xml, getTagName()) {
            val dataTrim = data?.trim() ?: ""
            xml.text(dataTrim)
        }
    }

}
