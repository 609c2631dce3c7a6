/*
 * Writes the TxDtls block in a fixed order: currency, total amount, account type, chip data, then
 * instalments. Most children get fields of the request's transaction. The chip data child gets the
 * whole request because it reads the card. With a null request, the currency and RcrngTx children
 * are still written, and nulls go to the rest.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx.txdtls

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

class TxDtlsTag(
    val ccyTag: CcyTag = CcyTag(),
    val ttlAmtTag: TtlAmtTag = TtlAmtTag(),
    val acctTpTag: AcctTpTag = AcctTpTag(),
    val iccRltdDataTag: ICCRltdDataTag = ICCRltdDataTag(),
    val rcrngTxTag: RcrngTxTag = RcrngTxTag()
) : AbstractTag<ApiRequest>() {
    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.writeTagBlock("TxDtls") {
            val transaction = data?.transaction

            ccyTag.serialize(xml)
            ttlAmtTag.serialize(xml, transaction?.amount)
            acctTpTag.serialize(xml, transaction?.transactionType?.value)
            iccRltdDataTag.serialize(xml, data)
            // A missing instalment still produces RcrngTx with type NONE and zero payments.
            rcrngTxTag.serialize(xml, transaction?.installment)
        }
    }

    companion object
}
