/*
 * Writes a FllbckInd element with the text true, but only when the fallback flag is set.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag

import org.xmlpull.v1.XmlSerializer

class FllbckIndTag : AbstractTag<Boolean>() {
    /**
     * Both false and null write nothing. The elvis to Unit keeps the result Unit when takeIf
     * yields null.
     */
    override fun serialize(xml: XmlSerializer, data: Boolean?) = data.takeIf { it == true }?.run {
        xml.write("FllbckInd", "true")
    } ?: Unit

    companion object
}
