/*
 * Creates PIX payment orders through the invoice API and follows them to a final receipt, against
 * the loopback invoice endpoint. setUp first saves merchant 123456789, the id every order below is
 * created for, into the data container. payByQrCode creates an order on a worker thread, checks
 * its QR code prefix, then collects every intermediate status until the final receipt arrives. The
 * probe test skips the intermediate updates and waits only for the final receipt.
 */
package br.com.calnolio.sdk.android.invoice

import br.com.calnolio.sdk.android.SdkLoopback
import br.com.calnolio.sdk.android.invoice.domain.WalletInfo
import br.com.calnolio.sdk.android.invoice.domain.model.PaymentTypeEnum
import br.com.calnolio.sdk.android.invoice.domain.model.request.PaymentInfo
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrder
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrderReceipt
import invoice.InvoiceApiFactory
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors
import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.selvetix.datacontainer.api.merchant.Address
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.merchant.TaxIdentificationType
import security.SdkKeyConfig

/** A PIX payment order is created, shown as a BR Code and polled until the service settles it. */
@RunWith(RobolectricTestRunner::class)
class InvoiceApiTest {
    @Before
    fun setUp() {
        // The last two key values equal the WalletInfo token and id given to InvoiceApiFactory
        // below.
        SdkLoopback.start(SdkKeyConfig("id", "secret", "key", "wallet-token", "wallet-1"), "invoice")
        // The merchant an activation saved.
        Executors.newSingleThreadExecutor().submit {
            // The save runs on a worker thread and get waits for it, rethrowing any failure, so
            // the merchant is in place before a test starts.
            ApiProvider(RuntimeEnvironment.getApplication()).merchantApi.saveMerchant(MerchantCommand("123456789", "SAK", "Loja", "AK", "5411",
                TaxIdentificationType.CNPJ, "12345678000199", "986", "1199999999", "m@loja.br", "LOJA",
                Address("Rua A", "1", "", "Centro", "01000000", "Sao Paulo", "SP"), legalName = "Loja Ltda"))
        }.get()
    }

    private fun payByQrCode(amount: Long): Pair<List<String>, PaymentOrderReceipt> {
        val api = InvoiceApiFactory.create(WalletInfo("wallet-token", "wallet-1"))
        val created = CompletableFuture<PaymentOrder>()
        // The initiator key carries the amount, such as itk-pix-1500 and itk-pix-1099, so the two
        // orders in one test have distinct keys.
        Executors.newSingleThreadExecutor().execute { api.createPaymentOrder("123456789", PaymentInfo("itk-pix-$amount", null, amount, 986, PaymentTypeEnum.INSTANT_PAYMENT, null, null),
            { order, _ -> created.complete(order) }, { t, _ -> created.completeExceptionally(t) }) }
        val order = created.get(30, TimeUnit.SECONDS)
        assertTrue(order.qrcode.startsWith("000201"))
        val changes = mutableListOf<String>()
        val settled = CompletableFuture<PaymentOrderReceipt>()
        // The first callback gets each intermediate receipt and records its status name, and the
        // second completes with the final receipt. An error fails the future, and the last
        // callback cancels it.
        api.getPaymentOrderReceipt(order.id, { r, _ -> changes += r.status.name }, { r, _ -> settled.complete(r) },
            { t, _ -> settled.completeExceptionally(t) }, { settled.cancel(false) })
        // The longer 60-second wait leaves room for the polling that precedes the final receipt.
        return changes to settled.get(60, TimeUnit.SECONDS)
    }

    @Test
    fun orderIsPaidOrRefusedByTheService() {
        val (changes, paid) = payByQrCode(1500)
        assertEquals(listOf("RESERVED"), changes)
        assertEquals("PAID", paid.status.name)
        assertEquals(1500L, paid.transaction.amount)
        // The same flow with 1099 ends REFUSED; its intermediate statuses are not checked.
        assertEquals("REFUSED", payByQrCode(1099).second.status.name)
    }

    @Test
    fun probeGivesTheFinalReceipt() {
        val api = InvoiceApiFactory.create(WalletInfo("wallet-token", "wallet-1"))
        val created = CompletableFuture<PaymentOrder>()
        Executors.newSingleThreadExecutor().execute { api.createPaymentOrder("123456789", PaymentInfo("itk-probe", null, 1500, 986, PaymentTypeEnum.INSTANT_PAYMENT, null, null),
            { order, _ -> created.complete(order) }, { t, _ -> created.completeExceptionally(t) }) }
        val settled = CompletableFuture<PaymentOrderReceipt>()
        // probePaymentOrderReceipt takes no intermediate-status callback, only the final receipt,
        // error and cancel callbacks.
        api.probePaymentOrderReceipt(created.get(30, TimeUnit.SECONDS).id, { r, _ -> settled.complete(r) },
            { t, _ -> settled.completeExceptionally(t) }, { settled.cancel(false) })
        assertEquals("PAID", settled.get(60, TimeUnit.SECONDS).status.name)
    }
}
