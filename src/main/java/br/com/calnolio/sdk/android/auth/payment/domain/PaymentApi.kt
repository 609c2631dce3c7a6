package br.com.calnolio.sdk.android.auth.payment.domain

import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentConnectionEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentSendEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.Result
import java.io.IOException
import di.DataBlock

interface PaymentApi {
    @Throws(IOException::class)
    fun authorize(
        apiRequest: ApiRequest,
        onComplete: (Result, PaymentSendEvent) -> Unit,
        onError: (Throwable, PaymentSendEvent) -> Unit,
        onAbort: (PaymentSendEvent) -> Unit
    )

    fun connect(
        onComplete: (List<PaymentConnectionEvent>) -> Unit,
        onError: (Throwable, List<PaymentConnectionEvent>) -> Unit,
        onAbort: (List<PaymentConnectionEvent>) -> Unit
    )

    fun disconnect()

    companion object {
        // The operator form lets callers write PaymentApi[] or PaymentApi[false]; true picks
        // the advanced repository, false the standard one.
        operator fun get(useAdvanced: Boolean = true): PaymentApi {
            val paymentAuthorizationRepository = when {
                useAdvanced -> DataBlock.paymentRepositoryAdvanced.value
                else -> DataBlock.paymentRepositoryStandard.value
            }
            // Every call builds a new PaymentApiImpl around the repository taken from DataBlock.
            return PaymentApiImpl(paymentAuthorizationRepository)
        }
    }
}
