/*
 * Adapts the local TransactionInfo, MerchantInfo, DeviceInfo and CancellationReason into the SDK's
 * reversion request contract. The one data class implements ApiReversionRequest and all three info
 * interfaces itself, so the nested info accessors hand back this same object rather than separate
 * instances. Each overridden property is a getter that reads through to the wrapped data on every
 * access, so nothing is computed at construction.
 */
package stone.providers.model.auth.revert

import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationReason
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiDeviceInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiTransactionInfo
import br.com.calnolio.sdk.android.auth.revert.domain.model.request.ApiReversionRequest
import java.util.Date

data class ReversionApiRequest(
    val transactionInfoData: TransactionInfo,
    val merchantInfoData: MerchantInfo,
    val deviceInfoData: DeviceInfo,
    val reason: CancellationReason
) :
    ApiReversionRequest, ApiTransactionInfo, ApiMerchantInfo, ApiDeviceInfo {

    override val isCapture: Boolean get() {
        return transactionInfoData.isCapture
    }

    override val transactionDateTime: Date get() {
        return transactionInfoData.transactionDateTime
    }

    override val transactionKey: String get() {
        return ""
    }

    override val amount: String get() {
        return transactionInfoData.amount
    }

    /**
     * TransactionInfo.key is forwarded as the initiator key, not as transactionKey.
     */
    override val initiatorTransactionKey: String get() {
        return transactionInfoData.key
    }

    /**
     * This id satisfies ApiMerchantInfo and carries the merchant identifier, not a transaction
     * key.
     */
    override val id: String get() {
        return merchantInfoData.id
    }

    override val serialNumber: String get() {
        return deviceInfoData.serialNumber
    }

    override val model: String get() {
        return deviceInfoData.model
    }

    override val manufacturer: String get() {
        return deviceInfoData.manufacturer
    }

    /**
     * Returning this works because the class is its own ApiTransactionInfo; merchantInfo and
     * deviceInfo below follow the same pattern.
     */
    override val transactionInfo: ApiTransactionInfo get() {
        return this
    }

    override val merchantInfo: ApiMerchantInfo get() {
        return this
    }

    override val deviceInfo: ApiDeviceInfo get() {
        return this
    }

    override val cancellationReason: ApiCancellationReason get() {
        // The when has no else branch, so a new CancellationReason constant stops compilation
        // until it is mapped here; each case maps to the constant of identical name.
        return when (reason) {
            CancellationReason.CUSTOMER_CANCELLATION -> ApiCancellationReason.CUSTOMER_CANCELLATION
            CancellationReason.UNKNOWN_ERROR -> ApiCancellationReason.UNKNOWN_ERROR
            CancellationReason.SUSPECTED_MALFUNCTION -> ApiCancellationReason.SUSPECTED_MALFUNCTION
            CancellationReason.CARD_REMOVED_BEFORE_COMPLETION -> ApiCancellationReason.CARD_REMOVED_BEFORE_COMPLETION
            CancellationReason.UNABLE_TO_DELIVER_POS -> ApiCancellationReason.UNABLE_TO_DELIVER_POS
            CancellationReason.INVALID_RESPONSE -> ApiCancellationReason.INVALID_RESPONSE
            CancellationReason.TRANSACTION_TIMEOUT -> ApiCancellationReason.TRANSACTION_TIMEOUT
            CancellationReason.ICC_DECLINED -> ApiCancellationReason.ICC_DECLINED
            CancellationReason.NOT_FOUND -> ApiCancellationReason.NOT_FOUND
        }
    }

}
