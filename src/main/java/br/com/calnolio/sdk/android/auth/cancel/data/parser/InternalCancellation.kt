package br.com.calnolio.sdk.android.auth.cancel.data.parser

import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationReason
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiDeviceInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiTransactionInfo

/**
 * What the cancellation message is written from: a cancellation request with its reason
 * (customer cancellation, or the reason of a reversal).
 */
interface InternalCancellation {
    val cancellationReason: ApiCancellationReason
    val deviceInfo: ApiDeviceInfo
    val merchantInfo: ApiMerchantInfo
    val transactionInfo: ApiTransactionInfo
}
