/*
 * Supplies a stored short name and id through ApiMerchantInfo.
 */
package stone.providers.model.auth.payment

import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiMerchantInfo

data class MerchantData(
    private val shortName: String,
    private val id: String
) : ApiMerchantInfo {
    override fun getShortName(): String = shortName

    override fun getId(): String = id
}
