/*
 * Writes the Mrchnt element with an Id element inside it, which holds an optional short name
 * followed by the merchant id.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.IdTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.ShrtNmTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiMerchantInfo
import org.xmlpull.v1.XmlSerializer

class MrchntTag(
    private val shrtNmTag: ShrtNmTag = ShrtNmTag(),
    private val idTag: IdTag = IdTag()
) : AbstractTag<ApiMerchantInfo>() {

    override fun serialize(xml: XmlSerializer, data: ApiMerchantInfo?) {
        xml.openAndCloseTag("Mrchnt") {
            xml.openAndCloseTag("Id") {
                // ShrtNm is written only when the short name is present and not blank. Null data
                // or a name of spaces such as "  " skips it, while the id is still serialized.
                data?.shortName?.takeIf {
                    !it.isBlank()
                }?.let { shrtNmTag.serialize(xml, it) }
                idTag.serialize(xml, data?.id)
            }
        }
    }

    companion object
}
