/*
 * Text element named PrtcolVrsn whose text is always the constant 2.0. Whatever data the caller
 * passes is ignored.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.elements

import org.xmlpull.v1.XmlSerializer

class PrtcolVrsnTag : BasicTag() {
    companion object {
        private const val VERSION = "2.0"
    }

    override val tagName = "PrtcolVrsn"

    override fun serialize(xml: XmlSerializer, data: String?) {
        super.serialize(xml, VERSION)
    }
}
