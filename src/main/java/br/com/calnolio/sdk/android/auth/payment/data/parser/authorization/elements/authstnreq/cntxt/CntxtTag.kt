/*
 * Builds the Cntxt part of an authorization request by handing the same ApiRequest to a
 * payment-context tag and a sale-context tag, inside the block passed to xml.write.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt.salecntxt.SaleCntxtTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest

import org.xmlpull.v1.XmlSerializer

class CntxtTag(
    val pmtCntxtTag: PmtCntxtTag = PmtCntxtTag(),
    val saleCntxtTag: SaleCntxtTag = SaleCntxtTag()
) : AbstractTag<ApiRequest>() {
    /**
     * Payment context is written before sale context, so their output keeps that order. Both
     * children get the data even when it is null and decide for themselves what to skip.
     */
    override fun serialize(xml: XmlSerializer, data: ApiRequest?) = xml.write("Cntxt") {
        pmtCntxtTag.serialize(xml, data)
        saleCntxtTag.serialize(xml, data)
    }

    companion object
}
