/*
 * Writes a PrtcolVrsn element whose text is 2.0, whatever value is passed in.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.elements

import org.xmlpull.v1.XmlSerializer

internal class PrtcolVrsnTag(
): BasicTag() {
    override val tagName: String = "PrtcolVrsn"

    override fun serialize(xml: XmlSerializer, data: String?) {
        super.serialize(xml, "2.0")
    }
}
