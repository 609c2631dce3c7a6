/*
 * Wraps a merchant record and a transaction record in one object that implements the request,
 * merchant and transaction interfaces at once, forwarding each getter to the matching record.
 */
package stone.providers.model.auth.capture

import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiTransactionInfo

data class CaptureApiRequest(private val merchantInfo: MerchantInfo, private val transactionInfo: TransactionInfo) :
    ApiCaptureRequest, ApiMerchantInfo, ApiTransactionInfo {

    override fun getAmount(): String {
        return transactionInfo.amount
    }

    override fun getIccRelatedDataCapture(): String? {
        return transactionInfo.iccRelatedDataCapture
    }

    override fun getId(): String {
        return merchantInfo.id
    }

    override fun getTransactionKey(): String {
        return transactionInfo.transactionKey
    }

    /**
     * Both sub-objects are this same instance, so their getters read the two wrapped records
     * directly.
     */
    override fun getMerchantInfo(): ApiMerchantInfo {
        return this
    }

    override fun getTransactionInfo(): ApiTransactionInfo {
        return this
    }


}
