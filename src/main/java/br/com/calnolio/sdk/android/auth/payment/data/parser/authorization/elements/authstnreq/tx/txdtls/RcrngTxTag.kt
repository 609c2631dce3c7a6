/*
 * Writes the RcrngTx block, which holds an instalment type code and the total number of payments.
 * Both values come from an ApiInstalment that may be null, so the block is always written.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx.txdtls

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction.ApiInstalment
import org.xmlpull.v1.XmlSerializer

class RcrngTxTag(
    val instlmtTpTag: InstlmtTpTag = InstlmtTpTag(),
    val ttlNbOfPmtsTag: TtlNbOfPmtsTag = TtlNbOfPmtsTag()
) : AbstractTag<ApiInstalment>() {
    override fun serialize(xml: XmlSerializer, data: ApiInstalment?) {
        xml.writeTagBlock("RcrngTx") {
            // No instalments, instalments with interest, or instalments without interest
            val instalmentType = when {
                (data?.total ?: 0) == 0 -> "NONE"
                data?.hasInterest() == true -> "ISSR"
                else -> "MCHT"
            }

            instlmtTpTag.serialize(xml, instalmentType)
            ttlNbOfPmtsTag.serialize(xml, (data?.total ?: 0).toString())
        }
    }

    companion object
}
