package stone.providers

import br.com.calnolio.sdk.android.invoice.domain.WalletInfo
import br.com.calnolio.sdk.android.invoice.domain.model.PaymentTypeEnum
import br.com.calnolio.sdk.android.invoice.domain.model.request.PaymentInfo
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrder
import br.com.calnolio.selvetix.pal.nextOf
import br.com.calnolio.selvetix.pal.onWorker
import invoice.InvoiceApiFactory
import java.util.Date
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stone.application.StoneStart
import stone.application.enums.EntryMode
import stone.application.enums.InstalmentTransactionEnum
import stone.application.enums.TransactionStatusEnum
import stone.application.enums.TypeOfTransactionEnum
import stone.application.interfaces.StoneCallbackInterface
import stone.database.transaction.InstantPaymentObject
import stone.database.transaction.TransactionObject
import stone.repository.transaction.TransactionRepository
import stone.user.UserModel

/** A PIX payment left pending is synced with its payment order on the (loopback) order service. */
@RunWith(RobolectricTestRunner::class)
class PosSondaPixProviderTest {

    @Test
    fun aPendingPixPaymentIsSyncedWithItsOrder() {
        val sdk = PinpadSdk("invoice")
        val user = sdk.activate()
        val repository = storePendingPix(user, createPaymentOrder("itk-pix", 1500))

        assertEquals("success", syncPendingPix())
        // The order service's wallet provider, as the probe found it, is now on the stored invoice.
        assertEquals("LOOPBACK BANK", onWorker { repository.getPendingInstantPaymentTransaction("itk-pix")!!.walletProviderName })
    }

    @Test
    fun aPendingPixPaymentWhoseOrderExpiredIsReportedAsAnError() {
        val user = PinpadSdk("invoice").activate()
        // Above R$ 5.000,00 the loopback order service lets the order expire unpaid.
        storePendingPix(user, createPaymentOrder("itk-pix-2", 600000), "itk-pix-2")
        assertEquals("error [GENERIC_ERROR]", syncPendingPix("itk-pix-2"))
    }
}

/** Creates a PIX payment order on the (loopback) order service and gives its id. */
private fun createPaymentOrder(itk: String, amount: Long): String {
    val order = CompletableFuture<PaymentOrder>()
    onWorker { InvoiceApiFactory.create(WalletInfo("wallet-token", "wallet-1")).createPaymentOrder("123456789",
        PaymentInfo(itk, null, amount, 986, PaymentTypeEnum.INSTANT_PAYMENT, null, null),
        { o, _ -> order.complete(o) }, { t, _ -> order.completeExceptionally(t) }) }
    return order.get(30, TimeUnit.SECONDS).id
}

/** Stores a PIX payment and its invoice as they stand while the order is shown, before the customer paid. */
internal fun storePendingPix(user: UserModel, orderId: String, itk: String = "itk-pix"): TransactionRepository {
    val repository = StoneStart.sdkKoinStarter.get().get<TransactionRepository>()
    onWorker {
        val transactionId = repository.create(TransactionObject().apply {
            amount = "1500"
            typeOfTransaction = TypeOfTransactionEnum.INSTANT_PAYMENT
            instalmentTransaction = InstalmentTransactionEnum.ONE_INSTALMENT
            entryMode = EntryMode.QRCODE
            initiatorTransactionKey = itk
            acquirerTransactionKey = orderId
            transactionStatus = TransactionStatusEnum.PENDING_REVERSAL
            userModel = user
        })
        repository.createInstantPayment(InstantPaymentObject(transactionId, Date(System.currentTimeMillis() + 300_000), Date(), "", "wallet-1",
            986, "1500", "INSTANT_PAYMENT", orderId, customer = InstantPaymentObject.CustomerData()))
    }
    return repository
}

/** Syncs the stored pending PIX payment and gives the callback's outcome. */
internal fun syncPendingPix(itk: String = "itk-pix"): String? {
    val outcomes = LinkedBlockingQueue<String>()
    onWorker { PosSondaPixProvider.initializeSync(itk, object : StoneCallbackInterface {
        override fun onSuccess() { outcomes.offer("success") }
        override fun onError() { outcomes.offer("error ${PosSondaPixProvider.errorsEnum}") }
    }) }
    return nextOf(outcomes)
}
