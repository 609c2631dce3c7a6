package stone.providers

import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.selvetix.pal.nextOf
import br.com.calnolio.selvetix.pal.onWorker
import gateway.AcquirerGateway
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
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

/**
 * A pending PIX payment synced on a terminal set to another acquirer gateway, which has no payment
 * order service. A class of its own: PosSondaPixProvider reads the gateway once per process, and
 * PosSondaPixProviderTest's process needs the acquirer's own gateway.
 */
@RunWith(RobolectricTestRunner::class)
class PosSondaPixOtherGatewayTest {

    @Test
    fun aPendingPixPaymentIsReportedAsAnError() {
        val sdk = PinpadSdk("invoice")
        val user = sdk.activate()
        SdkConfiguration.init(sdk.app, SdkConfiguration.securityKeys, AcquirerGateway.PAGAR_ME)
        val repository = StoneStart.sdkKoinStarter.get().get<TransactionRepository>()
        onWorker {
            val transactionId = repository.create(TransactionObject().apply {
                amount = "1500"
                typeOfTransaction = TypeOfTransactionEnum.INSTANT_PAYMENT
                instalmentTransaction = InstalmentTransactionEnum.ONE_INSTALMENT
                entryMode = EntryMode.QRCODE
                initiatorTransactionKey = "itk-pix"
                acquirerTransactionKey = "order-1"
                transactionStatus = TransactionStatusEnum.PENDING_REVERSAL
                userModel = user
            })
            repository.createInstantPayment(InstantPaymentObject(transactionId, Date(System.currentTimeMillis() + 300_000), Date(), "", "wallet-1",
                986, "1500", "INSTANT_PAYMENT", "order-1", customer = InstantPaymentObject.CustomerData()))
        }
        val outcomes = LinkedBlockingQueue<String>()

        onWorker { PosSondaPixProvider.initializeSync("itk-pix", object : StoneCallbackInterface {
            override fun onSuccess() { outcomes.offer("success") }
            override fun onError() { outcomes.offer("error ${PosSondaPixProvider.errorsEnum}") }
        }) }

        assertEquals("error [TRANSACTION_NOT_FOUND]", nextOf(outcomes))
    }
}
