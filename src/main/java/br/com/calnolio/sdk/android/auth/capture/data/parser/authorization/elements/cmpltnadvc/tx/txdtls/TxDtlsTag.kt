/*
 * Writes the TxDtls element of a capture request from its transaction info: currency, then amount,
 * then the chip data when there is any.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx.txdtls

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest

import org.xmlpull.v1.XmlSerializer

class TxDtlsTag(
    private val ccyTag: CcyTag = CcyTag(),
    private val ttlAmtTag: TtlAmtTag = TtlAmtTag(),
    private val iccRltdDataTag: ICCRltdDataTag = ICCRltdDataTag()
) : AbstractTag<ApiCaptureRequest>() {
    override fun serialize(xml: XmlSerializer, data: ApiCaptureRequest?) {

        openAndCloseTag(xml, "TxDtls") {
            // Null when data is null; Ccy and TtlAmt are then still written with null, while
            // ICCRltdData is skipped.
            val transactionInfo = data?.transactionInfo
            // Unless getCurrency is overridden, this is the default 986.
            ccyTag.serialize(xml, transactionInfo?.currency)
            ttlAmtTag.serialize(xml, transactionInfo?.amount)
            // Unlike Ccy and TtlAmt, ICCRltdData is left out entirely when its value is null.
            transactionInfo?.iccRelatedDataCapture?.let {
                // Only a non-null value reaches this call, so the tag never writes empty chip
                // data.
                iccRltdDataTag.serialize(xml, it)
            }
        }
    }

    companion object
}
