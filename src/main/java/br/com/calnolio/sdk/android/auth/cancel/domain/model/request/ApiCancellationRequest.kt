package br.com.calnolio.sdk.android.auth.cancel.domain.model.request

/**
 * A cancellation as the application asks for it; the reason is set by the API.
 */
interface ApiCancellationRequest {
    val deviceInfo: ApiDeviceInfo
    val merchantInfo: ApiMerchantInfo
    val transactionInfo: ApiTransactionInfo
}
