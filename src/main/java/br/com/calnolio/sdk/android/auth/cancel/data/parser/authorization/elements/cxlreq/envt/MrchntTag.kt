/*
 * Writes the merchant as a Mrchnt element that holds an Id element, whose content comes from the
 * shared IdTag writer fed with the merchant's id.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.envt

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.IdTag
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiMerchantInfo
import org.xmlpull.v1.XmlSerializer

private const val MERCHANT_TAG = "Mrchnt"
private const val ID_TAG = "Id"

internal class MrchntTag(
    private val idTag: IdTag = IdTag()
) : AbstractTag<ApiMerchantInfo>() {

    override fun serialize(xml: XmlSerializer, data: ApiMerchantInfo?) {
        openAndCloseTag(xml, MERCHANT_TAG) {
            // The Id wrapper is opened here, so IdTag is given only the inner value. Null merchant
            // info reaches it as a null id.
            openAndCloseTag(xml, ID_TAG) {
                idTag.serialize(xml, data?.id)
            }
        }
    }

    companion object
}
