/*
 * Writes the PmtCntxt element from an ApiRequest. It reads the card entry mode and the
 * transaction's fallback flag and channel, then hands them to three child tags in a fixed order.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest

import org.xmlpull.v1.XmlSerializer

class PmtCntxtTag(
    val cardDataNtryMdTag: CardDataNtryMdTag = CardDataNtryMdTag(),
    val fllbckIndTag: FllbckIndTag = FllbckIndTag(),
    val txChanlTag: TxChanlTag = TxChanlTag()
) : AbstractTag<ApiRequest>() {
    override fun serialize(xml: XmlSerializer, data: ApiRequest?) = xml.write("PmtCntxt") {
        val card = data?.card
        val transaction = data?.transaction

        // When data, the card or the entry mode is null, this tag still gets called, with null.
        cardDataNtryMdTag.serialize(xml, card?.entryMode?.value)
        fllbckIndTag.serialize(xml, transaction?.isFallbackEnabled)
        // Unlike the two calls above, a null transaction channel skips the channel tag entirely
        // instead of passing it null.
        transaction?.transactionChannel?.let { txChanlTag.serialize(xml, it) }
    }

    companion object
}
