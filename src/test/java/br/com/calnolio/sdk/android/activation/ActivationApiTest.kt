/*
 * Drives the activation API and the date/time repository against the loopback server. Their
 * success and error callbacks are turned into CompletableFutures that the tests wait on for up to
 * 30 seconds. An accepted code returns the merchant, leaves a signed status report among the
 * captured requests and stores the merchant in the data container. A refused code returns an Error
 * with the server's reason. The date/time fetch succeeds for a known code and reports success
 * false for an unknown one.
 */
package br.com.calnolio.sdk.android.activation

import app.di.Providers
import br.com.calnolio.sdk.android.SdkLoopback
import br.com.calnolio.sdk.android.activation.domain.model.api.ActivationApi
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import br.com.calnolio.sdk.android.activation.domain.model.api.request.PinPadInfo
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Result
import br.com.calnolio.sdk.android.activation.domain.model.datetime.response.DateTimeResponse
import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import loopback.LoopbackServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import security.SdkKeyConfig

/** Activation through the SDK core against the loopback activation and date/time hosts. */
@RunWith(RobolectricTestRunner::class)
class ActivationApiTest {
    private lateinit var server: LoopbackServer

    @Before
    fun setUp() {
        // A fresh loopback server is started before each test. SdkLoopback turns each dot of an id
        // into a slash, so activation and datetime become /activation and /datetime under its URL.
        server = SdkLoopback.start(SdkKeyConfig("client-key", "salt", "api", "auth", "provider"), "activation", "datetime")
    }

    /**
     * One object plays both the activation request and its pin-pad info, so its manufacturer,
     * model and serial are the values expected in the sent XML.
     */
    private class Request(override val stoneCode: String) : Activation, PinPadInfo {
        override val pinPadInfo: PinPadInfo get() = this
        override val manufacturer = "Sunmi"
        override val model = "P2"
        override val serialNumber = "SN0042"
    }

    private fun activate(code: String): Result {
        val done = CompletableFuture<Result>()
        // The error callback fails the future, so get rethrows the failure wrapped in an
        // ExecutionException; no answer within 30 seconds raises TimeoutException.
        ActivationApi.get().activate(Request(code), { done.complete(it) }, { done.completeExceptionally(it) })
        return done.get(30, TimeUnit.SECONDS)
    }

    @Test
    fun activationSendsTheStatusReportAndSavesTheMerchant() {
        val merchant = (activate("123456789") as Result.Success).merchant
        assertEquals("123456789", merchant.merchantId)
        assertEquals("Loja 123456789", merchant.name)
        assertEquals(listOf("VISA", "MASTERCARD"), merchant.availableBrands.map { it.description })
        // What went out: the signed status report with the terminal and the merchant.
        val sent = server.requests.last { it.path.endsWith("/activation") && it.text().contains("MRCH") }
        // The key after the HMAC-SHA256 scheme is the first SdkKeyConfig value given in setUp.
        assertTrue(sent.header("Authorization")!!.startsWith("HMAC-SHA256 client-key:"))
        assertTrue(sent.text(), sent.text().contains("<POICmpnt><Tp>TERM</Tp><Id><PrvdrId>Sunmi</PrvdrId><Id>P2</Id><SrlNb>SN0042</SrlNb></Id></POICmpnt>"))
        // The merchant is kept in the data container under its stone code.
        val saved = Executors.newSingleThreadExecutor().submit<String?> {
            ApiProvider(RuntimeEnvironment.getApplication()).merchantApi.getMerchant("123456789")?.displayName
        }.get()
        assertEquals("Loja 123456789", saved)
    }

    @Test
    fun refusedCodeGivesTheError() {
        val error = activate("012345") as Result.Error
        assertEquals("UNAV", error.reason)
    }

    @Test
    fun dateAndTimeComeFromTheServer() {
        val done = CompletableFuture<DateTimeResponse>()
        Providers.dateTimeRepository.value.fetchDateTime("123456789", { done.complete(it) }, { done.completeExceptionally(it) })
        val response = done.get(30, TimeUnit.SECONDS)
        assertTrue(response.success)
        assertTrue(response.data.dateTime, response.data.dateTime.matches(Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d")))
        val unknown = CompletableFuture<DateTimeResponse>()
        Providers.dateTimeRepository.value.fetchDateTime("loja", { unknown.complete(it) }, { unknown.completeExceptionally(it) })
        // An unknown code comes back through the success callback with success false; a call to
        // the error callback would instead make get throw.
        assertFalse(unknown.get(30, TimeUnit.SECONDS).success)
    }
}
