/*
 * Text element named Nm that is skipped entirely for null, empty or whitespace-only data, unlike
 * other basic tags.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.elements

import org.xmlpull.v1.XmlSerializer

class NmTag : BasicTag() {
    override val tagName = "Nm"

    override fun serialize(xml: XmlSerializer, data: String?) {
        if (data.isNullOrBlank().not()) {
            super.serialize(xml, data)
        }
    }
}
