/*
 * Writes the sponsored merchant's registered identifier as a RegdIdr element holding the given
 * text.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt.salecntxt.spnsrdmrchnt

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag

import org.xmlpull.v1.XmlSerializer

class RegdIdrTag : AbstractTag<String>() {
    override fun serialize(xml: XmlSerializer, data: String?) {
        // A null identifier writes nothing, so the caller can pass the field through without
        // checking it.
        data?.let {
            xml.write("RegdIdr", it)
        }
    }

    companion object
}
