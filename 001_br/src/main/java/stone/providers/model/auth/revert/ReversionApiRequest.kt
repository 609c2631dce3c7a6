package stone.providers.model.auth.revert

import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationReason
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiDeviceInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiTransactionInfo
import br.com.calnolio.sdk.android.auth.revert.domain.model.request.ApiReversionRequest
import java.util.Date

/**
 * This class implements the request and all three nested info interfaces itself, so the
 * nested-info getters return this rather than building separate objects.
 */
data class ReversionApiRequest(
    val transactionInfo: TransactionInfo,
    val merchantInfo: MerchantInfo,
    val deviceInfo: DeviceInfo,
    val reason: CancellationReason
) :
    ApiReversionRequest, ApiTransactionInfo, ApiMerchantInfo, ApiDeviceInfo {

    override fun isCapture(): Boolean {
        return transactionInfo.isCapture
    }

    override fun getTransactionDateTime(): Date {
        return transactionInfo.transactionDateTime
    }

    override fun getTransactionKey(): String {
        return ""
    }

    /**
     * The amount string from TransactionInfo is returned as-is, with no parsing or formatting.
     */
    override fun getAmount(): String {
        return transactionInfo.amount
    }

    /**
     * The initiator key is TransactionInfo.key.
     */
    override fun getInitiatorTransactionKey(): String {
        return transactionInfo.key
    }

    override fun getId(): String {
        return merchantInfo.id
    }

    override fun getSerialNumber(): String {
        return deviceInfo.serialNumber
    }

    override fun getModel(): String {
        return deviceInfo.model
    }

    override fun getManufacturer(): String {
        return deviceInfo.manufacturer
    }

    /**
     * This returns the object itself, and the transaction getters read from transactionInfo.
     */
    override fun getTransactionInfo(): ApiTransactionInfo {
        return this
    }

    override fun getMerchantInfo(): ApiMerchantInfo {
        return this
    }

    override fun getDeviceInfo(): ApiDeviceInfo {
        return this
    }

    /**
     * The when is used as an expression, so it must cover every CancellationReason; adding a
     * constant breaks compilation until it is mapped here.
     */
    override fun getCancellationReason(): ApiCancellationReason {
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
