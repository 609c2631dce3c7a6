/*
 * Builds a cancellation request by wrapping three plain data holders in one object that also
 * implements the device, merchant and transaction interfaces. Each section getter returns this
 * object. Each interface property forwards to the matching field of the wrapped holder, so the
 * request always reflects the holders it was built with.
 */
package stone.providers.model.auth.cancel

import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationRequest
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiDeviceInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiTransactionInfo
import java.util.Date

data class CancellationApiRequest (
    val deviceInfoData: DeviceInfo,
    val merchantInfoData: MerchantInfo,
    val transactionInfoData: TransactionInfo
) : ApiCancellationRequest, ApiDeviceInfo, ApiMerchantInfo, ApiTransactionInfo {

    /**
     * Returning this lets one instance act as every section; callers reach serialNumber, for
     * example, through deviceInfo.
     */
    override val deviceInfo: ApiDeviceInfo
        get() = this

    override val merchantInfo: ApiMerchantInfo
        get() = this

    override val transactionInfo: ApiTransactionInfo
        get() = this

    override val serialNumber: String
        get() = deviceInfoData.serialNumber

    override val manufacturer: String
        get() = deviceInfoData.manufacturer

    override val model: String
        get() = deviceInfoData.model

    override val id: String
        get() = merchantInfoData.id

    override val transactionKey: String
        get() = transactionInfoData.transactionKey

    override val initiatorTransactionKey: String
        get() = transactionInfoData.initiatorTransactionKey

    override val isCapture: Boolean
        get() = transactionInfoData.isCapture

    override val amount: String
        get() = transactionInfoData.amount

    override val transactionDateTime: Date
        get() = transactionInfoData.transactionDateTime

}
