/*
 * Fetches a merchant by its stone code through the data-container MerchantApi. It then copies the
 * needed fields, including the address city, into a MerchantInfoRequest.
 */
package br.com.calnolio.sdk.android.invoice.data.repository

import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantApi
import br.com.calnolio.sdk.android.invoice.data.domain.request.MerchantInfoRequest
import org.slf4j.LoggerFactory

class MerchantRepository(dataContainerApiProvider: ApiProvider) {

    companion object {
        private val logger = LoggerFactory.getLogger(MerchantRepository::class.simpleName)
    }

    private val apiProvider: ApiProvider = dataContainerApiProvider

    /**
     * Resolved from the provider on first use, not at construction.
     */
    private val merchantApi: MerchantApi by lazy {
        apiProvider.merchantApi
    }

    fun getByStoneCode(stoneCode: String): MerchantInfoRequest {
        logger.trace("getByStoneCode(stoneCode = {})", stoneCode)
        // A null merchant makes this throw NullPointerException, which is not caught here.
        val response = merchantApi.getMerchant(stoneCode)!!
        // displayName becomes name, taxIdentificationNumber becomes document and affiliationKey
        // becomes affiliationId.
        val merchantInfoRequest = MerchantInfoRequest(
            sak = response.sak,
            stoneCode = response.stoneCode,
            name = response.displayName,
            document = response.taxIdentificationNumber,
            city = response.address.city,
            mcc = response.mcc,
            affiliationId = response.affiliationKey
        )

        logger.trace("getByStoneCode = {}", merchantInfoRequest)
        return merchantInfoRequest
    }
}
