/*
 * Exercises payment authorization, cancellation, reversal and delayed capture against the loopback
 * authorizer. Each call goes through its API, with callbacks bridged into a CompletableFuture
 * awaited for up to 30 seconds. CardRequest is one object standing in for the whole authorization
 * request. send also waits until the advanced transport's executor has finished its pending work,
 * so back-to-back authorizations in one test find a usable connection. Later tests chain calls on
 * shared server state: an authorization's acquirer or initiator key is used to cancel, revert or
 * capture it.
 */
package br.com.calnolio.sdk.android.auth

import br.com.calnolio.sdk.android.auth.cancel.domain.CancellationApi
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationRequest
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationReason
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiDeviceInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiTransactionInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.CancelTransactionStatus
import br.com.calnolio.sdk.android.auth.capture.domain.CaptureApi
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.CaptureTransactionStatus
import br.com.calnolio.sdk.android.auth.payment.domain.PaymentApi
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiAppInfo
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionContentTypeEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionData
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiPinPadInfo
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiSponsoredMerchantInfo
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiAuthenticationModeEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiCard
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiEntryModeEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiIccData
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiMagStripeData
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction.ApiInstalment
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction.ApiTransaction
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction.ApiTransactionTypeEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.AuthTransactionStatus
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.PaymentData
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.Result
import br.com.calnolio.sdk.android.auth.revert.ReversionApi
import br.com.calnolio.sdk.android.auth.revert.domain.model.request.ApiReversionRequest
import br.com.calnolio.sdk.android.SdkLoopback
import br.com.calnolio.sdk.android.auth.payment.data.repository.PaymentAuthorizationRepository
import br.com.calnolio.sdk.android.transport.domain.request.AdvancedHttp
import di.DataBlock
import java.util.Date
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import security.SdkKeyConfig
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiMerchantInfo as CancelMerchant
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result as CancelResult
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiMerchantInfo as CaptureMerchant
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiTransactionInfo as CaptureTransaction
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.Result as CaptureResult

/** Authorization, cancellation, reversal and capture through the SDK's APIs against the loopback authorizer. */
@RunWith(RobolectricTestRunner::class)
class AuthorizerJobsTest {
    /**
     * Merchant id for the cancellation and capture requests; it matches the id CardRequest
     * hard-codes, so these requests name the merchant of the earlier authorization.
     */
    private val merchant = "123456789"

    @Before
    fun setUp() {
        // Each id becomes a path under the fresh server's URL with dots turned into slashes, so
        // auth.payment is served at /auth/payment. All three authorizer endpoints are set before
        // each test.
        SdkLoopback.start(SdkKeyConfig("id", "secret", "key", "auth", "provider"), "auth.payment", "auth.cancellation", "auth.capture")
    }

    /**
     * Only the PAN, amount, initiator key, capture flag and expiry vary between tests; every other
     * field is fixed. The request returns itself for its card, pin-pad, transaction and ICC parts.
     */
    private class CardRequest(
        override val pan: String, override val amount: String, override val initiatorId: String,
        override val isToCapture: Boolean = true, override val expiryDate: String = "3012",
    ) : ApiRequest, ApiCard, ApiTransaction, ApiPinPadInfo, ApiIccData {
        override val appInfo = object : ApiAppInfo {
            override fun getInternalName() = "kiosk"; override fun getPackageName() = "br.suitable.web.tablet"; override fun getVersion() = "1.0"
        }
        override val card: ApiCard get() = this
        override val pinPadInfo: ApiPinPadInfo get() = this
        override val transaction: ApiTransaction get() = this
        override val merchantInfo = object : ApiMerchantInfo { override fun getShortName() = "LOJA"; override fun getId() = "123456789" }
        override val sponsoredMerchantInfo: ApiSponsoredMerchantInfo? = null
        override val encryptionData: ApiEncryptionData? = null
        override val platformName = "POS-ANDROID|SDK v1"
        override val sequenceNumber = "01"
        override val cardHolderName = "CLIENTE TESTE"
        override val entryMode = ApiEntryModeEnum.ICC
        override val authenticationMode = ApiAuthenticationModeEnum.OFFLINE_PIN
        override val iccData: ApiIccData get() = this
        override val magStripeData: ApiMagStripeData? = null
        /**
         * Recomputed on each read from the constructor values. With PAN 4111111111111111 and the
         * default expiry 3012 it is 4111111111111111D30122010000000000. An empty expiry drops
         * those four digits, giving 4111111111111111D2010000000000.
         */
        override val iccTrack2 get() = "${pan}D${expiryDate}2010000000000"
        override val emvData = "9F2608A1B2C3D4E5F60708"
        override val orderId = "1"
        override val transactionType = ApiTransactionTypeEnum.CREDIT
        override val installment: ApiInstalment? = null
        override val isFallbackEnabled = false
        override val transactionChannel: String? = null
        override val manufacturer = "Sunmi"
        override val model = "P2"
        override val serialNumber = "SN0001"
        override val versionNumber = "11"
    }

    // Through the advanced transport, as the providers ask for it (useAdvancedHttp). Its answer
    // arrives before its one thread tears the connection down; a send queued before that finds
    // no connection, so the next send waits for that thread.
    private fun authorize(request: ApiRequest): PaymentData = (send(request) as Result.Success).paymentData

    private fun send(request: ApiRequest): Result {
        val done = CompletableFuture<Result>()
        // The third callback cancels the future, so get then throws CancellationException.
        // PaymentApi[true] is paired with paymentRepositoryAdvanced, the repository whose
        // transport is drained just below.
        PaymentApi[true].authorize(request, { result, _ -> done.complete(result) }, { t, _ -> done.completeExceptionally(t) }, { done.cancel(false) })
        val result = done.get(30, TimeUnit.SECONDS)
        // Reads the private httpContract of the advanced payment repository and the private
        // executor of that AdvancedHttp by reflection, so renaming either field breaks this helper
        // at run time. Submitting an empty task and waiting on it returns only after the work
        // queued ahead of it on that one-thread executor, including the connection teardown.
        val http = PaymentAuthorizationRepository::class.java.getDeclaredField("httpContract")
            .apply { isAccessible = true }.get(DataBlock.paymentRepositoryAdvanced.value)
        (AdvancedHttp::class.java.getDeclaredField("executor").apply { isAccessible = true }.get(http) as ExecutorService)
            .submit {}.get(30, TimeUnit.SECONDS)
        return result
    }

    /**
     * A null reason sends a plain cancellation by transaction key; any reason sends a reversal
     * instead, built from the same transaction, device and merchant info.
     */
    private fun cancellation(atk: String, itk: String, amount: String, reason: ApiCancellationReason?): CancelTransactionStatus {
        val info = object : ApiTransactionInfo {
            override val transactionKey = atk; override val initiatorTransactionKey = itk; override val isCapture = true
            // The transaction date is the current time at each call, and isCapture is always true.
            override val amount = amount; override val transactionDateTime = Date()
        }
        val device = object : ApiDeviceInfo { override val serialNumber = "SN0001"; override val manufacturer = "Sunmi"; override val model = "P2" }
        val shop = object : CancelMerchant { override val id = merchant }
        val done = CompletableFuture<CancelResult>()
        if (reason == null) {
            val request = object : ApiCancellationRequest { override val deviceInfo = device; override val merchantInfo = shop; override val transactionInfo = info }
            CancellationApi.get(false).cancel(request, { r, _ -> done.complete(r) }, { t, _ -> done.completeExceptionally(t) }, { done.cancel(false) })
        } else {
            val request = object : ApiReversionRequest {
                override val cancellationReason: ApiCancellationReason = reason; override val deviceInfo = device; override val merchantInfo = shop; override val transactionInfo = info
            }
            ReversionApi.get(false).revert(request, { r, _ -> done.complete(r) }, { t, _ -> done.completeExceptionally(t) }, { done.cancel(false) })
        }
        // Casting to Success makes an Error answer fail the test with ClassCastException rather
        // than return a status.
        return (done.get(30, TimeUnit.SECONDS) as CancelResult.Success).cancelData.cancelTransactionStatus
    }

    private fun capture(atk: String, amount: String): CaptureTransactionStatus {
        // One object is the capture request, its merchant info and its transaction info; the ICC
        // data for capture is left null.
        val request = object : ApiCaptureRequest, CaptureMerchant, CaptureTransaction {
            override fun getMerchantInfo() = this; override fun getTransactionInfo() = this; override fun getId() = merchant
            override fun getTransactionKey() = atk; override fun getAmount() = amount; override fun getIccRelatedDataCapture(): String? = null
        }
        val done = CompletableFuture<CaptureResult>()
        CaptureApi.get(false).capture(request, { r, _ -> done.complete(r) }, { t, _ -> done.completeExceptionally(t) }, { done.cancel(false) })
        return (done.get(30, TimeUnit.SECONDS) as CaptureResult.Success).captureData.captureTransactionStatus
    }

    @Test
    fun authorizationIsApprovedOrDeclinedByCardAndAmount() {
        val approved = authorize(CardRequest("4111111111111111", "1500", "itk-1"))
        assertEquals(AuthTransactionStatus.APPROVED, approved.authTransactionStatus)
        assertEquals("VISA", approved.cardBrandName)
        // The same amount with a PAN differing only in its last digit is declined, and a different
        // card is declined at 900000.
        assertEquals(AuthTransactionStatus.DECLINED, authorize(CardRequest("4111111111111112", "1500", "itk-2")).authTransactionStatus)
        assertEquals(AuthTransactionStatus.DECLINED, authorize(CardRequest("5555555555554444", "900000", "itk-3")).authTransactionStatus)
        // A request the server can't read is rejected, with the server's reason and text.
        assertEquals(Result.Error("PARS", "TtlAmt is not an amount in cents: 15,00"), send(CardRequest("4111111111111111", "15,00", "itk-4")))
    }

    /**
     * With expiryDate empty, iccTrack2 loses its four expiry digits, yet authorize still gets a
     * Success carrying a DECLINED status rather than an error.
     */
    @Test
    fun cardWithoutExpiryDateStillReachesTheAuthorizer() {
        // The card gave no expiry date: the request goes out with an empty one and the server decides.
        assertEquals(AuthTransactionStatus.DECLINED, authorize(CardRequest("4111111111111111", "1500", "itk-5", expiryDate = "")).authTransactionStatus)
    }

    @Test
    fun expiredCardIsSentWithItsOwnYearAndDeclined() {
        // January 2024 goes out as 2024-01, not 2124-01, so the authorizer sees the card expired.
        assertEquals(AuthTransactionStatus.DECLINED, authorize(CardRequest("4111111111111111", "1500", "itk-6", expiryDate = "2401")).authTransactionStatus)
    }

    @Test
    fun cancellationAnswersForTheAuthorizedTransactionOnly() {
        // The acquirer transaction key from this authorization identifies it in the three
        // cancellations that follow, which run in this order against the same server state.
        val atk = authorize(CardRequest("5555555555554444", "2500", "itk-10")).acquirerTransactionKey!!
        // An amount of 2400 against the authorized 2500 is declined, the exact amount is approved,
        // and the same request repeated after that approval is declined.
        assertEquals(CancelTransactionStatus.DECLINED, cancellation(atk, "itk-10", "2400", null))
        assertEquals(CancelTransactionStatus.APPROVED, cancellation(atk, "itk-10", "2500", null))
        assertEquals(CancelTransactionStatus.DECLINED, cancellation(atk, "itk-10", "2500", null))
    }

    @Test
    fun reversalFindsTheTransactionByItsInitiatorKey() {
        authorize(CardRequest("4111111111111111", "700", "itk-20"))
        // The reversal passes an empty acquirer key, so only the initiator key itk-20 can link it
        // to the authorization above; an initiator key never authorized is declined.
        assertEquals(CancelTransactionStatus.APPROVED, cancellation("", "itk-20", "700", ApiCancellationReason.TRANSACTION_TIMEOUT))
        assertEquals(CancelTransactionStatus.DECLINED, cancellation("", "itk-unknown", "700", ApiCancellationReason.TRANSACTION_TIMEOUT))
    }

    @Test
    fun delayedCaptureCompletesAnAuthorizationOnce() {
        // isToCapture false asks for authorization without capture, which the response marks as
        // delayed capture; its acquirer key is then captured for the full 3000.
        val data = authorize(CardRequest("4111111111111111", "3000", "itk-30", isToCapture = false))
        assertEquals(true, data.isDelayedCapture)
        assertEquals(CaptureTransactionStatus.APPROVED, capture(data.acquirerTransactionKey!!, "3000"))
        // A second capture of the same key is declined.
        assertEquals(CaptureTransactionStatus.DECLINED, capture(data.acquirerTransactionKey!!, "3000"))
    }
}
