/*
 * Writes the sponsored merchant's tax identification number as a TaxIdNb element holding the given
 * text.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt.salecntxt.spnsrdmrchnt

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag

import org.xmlpull.v1.XmlSerializer

class TaxIdNbTag : AbstractTag<String>() {
    override fun serialize(xml: XmlSerializer, data: String?) {
        // A null number writes nothing, so SpnsrdMrchntTag can pass the field through without
        // checking it.
        data?.let {
            xml.write("TaxIdNb", it)
        }
    }

    companion object
}
