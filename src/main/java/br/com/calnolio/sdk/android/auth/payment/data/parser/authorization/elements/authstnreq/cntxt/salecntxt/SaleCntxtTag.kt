/*
 * Writes the SaleCntxt element from an ApiRequest. Its only child is the sponsored merchant block,
 * which SpnsrdMrchntTag fills from the request's sponsored merchant info.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt.salecntxt

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt.salecntxt.spnsrdmrchnt.SpnsrdMrchntTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest

import org.xmlpull.v1.XmlSerializer

class SaleCntxtTag(
    val spnsrdMrchntTag: SpnsrdMrchntTag = SpnsrdMrchntTag()
) : AbstractTag<ApiRequest>() {
    override fun serialize(xml: XmlSerializer, data: ApiRequest?) = xml.write("SaleCntxt") {
        // If data or its sponsored merchant info is null, the block adds no children, but the
        // SaleCntxt write call is still made.
        data?.sponsoredMerchantInfo?.let {
            spnsrdMrchntTag.serialize(xml, it)
        }
    }

    companion object
}
