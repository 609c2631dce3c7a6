/*
 * Writes the Tx element of an authorization request from an ApiRequest by handing each child
 * element to a tag object held as a constructor property. Children are written in a fixed order:
 * capture flag, transaction id, merchant category code, initiator id, the optional sale reference,
 * and then transaction details. A null request still produces the Tx block, and each child that
 * takes data receives null.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx.txdtls.TxDtlsTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

class TxTag(
    val txCaptrTag: TxCaptrTag = TxCaptrTag(),
    val txIdTag: TxIdTag = TxIdTag(),
    val initrTxIdTag: InitrTxIdTag = InitrTxIdTag(),
    val saleRefIdTag: SaleRefIdTag = SaleRefIdTag(),
    val txDtlsTag: TxDtlsTag = TxDtlsTag(),
    val mrchntCtgyCdTag: MrchntCtgyCdTag = MrchntCtgyCdTag()
) : AbstractTag<ApiRequest>() {
    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.writeTagBlock("Tx") {
            val transaction = data?.transaction
            val sponsoredMerchantInfo = data?.sponsoredMerchantInfo

            txCaptrTag.serialize(xml, transaction?.isToCapture)
            txIdTag.serialize(xml)
            mrchntCtgyCdTag.serialize(xml, sponsoredMerchantInfo?.merchantCategoryCode)
            initrTxIdTag.serialize(xml, transaction?.initiatorId)

            // The sale reference is only written when an order id is present
            if (transaction != null) {
                val orderId = transaction.orderId
                // A whitespace-only order id counts as missing, so an order id of "  " writes no
                // SaleRefId.
                if (!orderId.isNullOrBlank()) {
                    saleRefIdTag.serialize(xml, orderId)
                }
            }

            // The details tag gets the whole request rather than the transaction because its chip
            // data child needs the card.
            txDtlsTag.serialize(xml, data)
        }
    }

    companion object
}
