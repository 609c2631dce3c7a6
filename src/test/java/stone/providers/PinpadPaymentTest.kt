package stone.providers

import br.com.calnolio.selvetix.pal.onWorker
import loopback.EmailRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pinpad.BluetoothPinpad
import stone.application.enums.CardBrandEnum
import stone.application.enums.InstalmentTransactionEnum
import stone.application.enums.TransactionStatusEnum
import stone.application.enums.TypeOfTransactionEnum
import stone.database.transaction.TransactionDAO
import stone.database.transaction.TransactionObject
import stone.repository.remote.email.pombo.email.Contact
import stone.utils.PinpadObject

/**
 * A chip card paid on the connected Bluetooth pinpad and authorized by the loopback server, and
 * what the app does with the payment afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class PinpadPaymentTest {
    private val sdk = PinpadSdk("auth.payment", "auth.capture")
    private lateinit var pinpadObject: PinpadObject

    private fun pay(amount: String, capture: Boolean = true, pan: String = "4111111111111111"): TransactionObject {
        val user = sdk.activate()
        pinpadObject = sdk.connect()
        sdk.pinpad.present(BluetoothPinpad.Card(pan, "3012", "SILVA/JOAO", "A0000000031010", "VISA CREDITO", true))
        val transaction = TransactionObject().apply {
            this.amount = amount
            typeOfTransaction = TypeOfTransactionEnum.CREDIT
            instalmentTransaction = InstalmentTransactionEnum.ONE_INSTALMENT
            isCapture = capture
        }
        assertEquals("success", sdk.run(TransactionProvider(sdk.app, transaction, user, pinpadObject)))
        return transaction
    }

    @Test
    fun aChipCardPaymentIsAuthorizedAndStored() {
        val transaction = pay("1500")

        assertEquals(TransactionStatusEnum.APPROVED, transaction.transactionStatus)
        assertEquals(1, sdk.server.requests.count { it.path == "/auth/payment" && it.text().contains("4111111111111111") })
        assertEquals(listOf("GOC", "FNC"), sdk.pinpad.received().map { it.take(3) }.filter { it == "GOC" || it == "FNC" })
        val stored = onWorker { TransactionDAO(sdk.app).findTransactionWithAtk(transaction.acquirerTransactionKey)!! }
        assertEquals(listOf(TransactionStatusEnum.APPROVED, "1500", CardBrandEnum.VISA), listOf(stored.transactionStatus, stored.amount, stored.cardBrand))
    }

    @Test
    fun aPreAuthorizationIsCaptured() {
        val transaction = pay("2000", capture = false)

        assertEquals("success", sdk.run(CaptureTransactionProvider(sdk.app, transaction)))

        assertTrue(transaction.isCapture)
        assertEquals(1, sdk.server.requests.count { it.path == "/auth/capture" && it.text().contains(transaction.acquirerTransactionKey) })
    }

    @Test
    fun bothReceiptsArePrintedOnThePinpad() {
        val transaction = pay("1500")

        assertEquals("success", sdk.run(PrintReceiptProvider(sdk.app, pinpadObject, transaction.idFromBase, sdk.user)))
        assertEquals("success", sdk.run(PrintMerchantReceiptProvider(sdk.app, pinpadObject, transaction.idFromBase, sdk.user)))

        val printed = sdk.pinpad.printed()
        assertEquals(listOf("Via Cliente", "Via Estabelecimento"), printed.filter { it.startsWith("Via ") })
        assertTrue(printed.count { it.contains("15,00") || it.contains("15.00") } == 2)
        assertEquals(2, printed.count { it.startsWith("VISA - ") })
    }

    @Test
    fun theCustomerReceiptCarriesTheAddressWhenAskedTo() {
        val transaction = pay("1500")

        PrintReceiptProvider.setPrintWithAddress(true)
        try {
            assertEquals("success", sdk.run(PrintReceiptProvider(sdk.app, pinpadObject, transaction.idFromBase, sdk.user)))
        } finally {
            PrintReceiptProvider.setPrintWithAddress(false)
        }

        assertTrue(sdk.pinpad.printed().any { it.startsWith("Rua ") })
    }

    @Test
    fun theReceiptIsEmailedToTheCustomer() {
        System.setProperty("owl.sendgrid.url", sdk.server.url() + "/")
        val transaction = pay("1500")

        val provider = SendEmailTransactionProvider(sdk.app, transaction).apply { addTo(Contact("cliente@example.com", "Cliente")) }
        assertEquals("success", sdk.run(provider))

        val mail = EmailRoutes.SENT.last().getAsJsonArray("personalizations")[0].asJsonObject
        assertEquals("cliente@example.com", mail.getAsJsonArray("to")[0].asJsonObject.get("email").asString)
    }

    @Test
    fun theInsertedCardsTransactionsAreFound() {
        // A card no other payment used (the data container outlives a test).
        val transaction = pay("1500", pan = "4000000000000002")

        val provider = ValidateTransactionByCardProvider(sdk.app, pinpadObject)
        assertEquals("success", sdk.run(provider))

        assertEquals(listOf(transaction.acquirerTransactionKey), provider.transactionsWithCurrentCard.map { it.acquirerTransactionKey })
    }
}
