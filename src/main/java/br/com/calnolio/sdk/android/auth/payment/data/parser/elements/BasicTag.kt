/*
 * Writes one text element whose name is the subclass's tagName and whose text is the trimmed data,
 * empty when null.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.elements

import org.xmlpull.v1.XmlSerializer

abstract class BasicTag : AbstractTag<String>() {
    override fun serialize(xml: XmlSerializer, data: String?) {
        writeTextTag(xml, tagName, data)
    }

    abstract val tagName: String
}
