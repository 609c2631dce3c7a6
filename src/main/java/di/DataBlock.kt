/*
 * Holds six repositories as lazy properties: an advanced one and a standard one for each of
 * payment, cancellation and capture. Each Lazy builds its repository on the first read of value,
 * handing it a fresh HttpContract and parser. Later reads return that same instance.
 */
package di

import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.CancelParser
import br.com.calnolio.sdk.android.auth.cancel.data.repository.CancellationRepository
import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.CaptureParser
import br.com.calnolio.sdk.android.auth.capture.data.repository.CaptureRepository
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.PaymentParser
import br.com.calnolio.sdk.android.auth.payment.data.repository.PaymentAuthorizationRepository
import br.com.calnolio.sdk.android.transport.domain.connection.ConnectionManager
import br.com.calnolio.sdk.android.transport.domain.connection.model.ConnectionData
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import br.com.calnolio.sdk.android.transport.domain.repository.CommonPriorityHostRepository
import br.com.calnolio.sdk.android.transport.domain.request.AdvancedHttp
import br.com.calnolio.sdk.android.transport.domain.request.Http
import br.com.calnolio.sdk.android.transport.domain.request.contract.HttpContract

/**
 * The authorizer repositories, built once on first use: one per endpoint and transport mode. The
 * "advanced" mode switches the default network and resets Wi-Fi/mobile data between its four
 * connect attempts (AdvancedHttp); the standard one retries once on the fallback host (Http).
 */
object DataBlock {
    /**
     * Each call makes a new ConnectionManager with its own host repository and ConnectionData, so
     * no two repositories share connection state.
     */
    private fun http(endpointType: EndpointType): HttpContract =
        Http(ConnectionManager(CommonPriorityHostRepository(endpointType), ConnectionData()))

    private fun advancedHttp(endpointType: EndpointType): HttpContract =
        AdvancedHttp(ConnectionManager(CommonPriorityHostRepository(endpointType), ConnectionData()))

    /**
     * Kotlin's lazy defaults to synchronized mode, so concurrent first reads still build only one
     * repository.
     */
    val paymentRepositoryAdvanced: Lazy<PaymentAuthorizationRepository> =
        lazy { PaymentAuthorizationRepository(advancedHttp(EndpointType.PAYMENT), PaymentParser()) }
    val paymentRepositoryStandard: Lazy<PaymentAuthorizationRepository> =
        lazy { PaymentAuthorizationRepository(http(EndpointType.PAYMENT), PaymentParser()) }

    internal val cancellationRepositoryAdvanced: Lazy<CancellationRepository> =
        lazy { CancellationRepository(advancedHttp(EndpointType.CANCELLATION), CancelParser()) }
    internal val cancellationRepositoryStandard: Lazy<CancellationRepository> =
        lazy { CancellationRepository(http(EndpointType.CANCELLATION), CancelParser()) }

    /** The cancellation repositories under the names the cancellation API reads. */
    internal val transactionRepository: Lazy<CancellationRepository> get() = cancellationRepositoryAdvanced
    /**
     * Both aliases return the existing Lazy objects, so reading value through an alias or its
     * backing name yields the same repository: transactionRepository gives the advanced one,
     * noTransactionRepository the standard one.
     */
    internal val noTransactionRepository: Lazy<CancellationRepository> get() = cancellationRepositoryStandard

    /**
     * The advanced and standard capture lazies are independent, so using both builds two
     * repositories with separate connections.
     */
    internal val captureRepositoryAdvanced: Lazy<CaptureRepository> =
        lazy { CaptureRepository(advancedHttp(EndpointType.CAPTURE), CaptureParser()) }
    internal val captureRepositoryStandard: Lazy<CaptureRepository> =
        lazy { CaptureRepository(http(EndpointType.CAPTURE), CaptureParser()) }
}
