package app.enummap

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stone.application.StoneStart
import stone.application.enums.TransactionStatusEnum
import stone.database.transaction.TransactionDAO
import stone.repository.transaction.TransactionRepository

/**
 * A payment the server approved but the terminal left with an error is undone by the controller's
 * reversal job: the authorizer reverses it and the stored payment is marked reversed.
 */
@RunWith(RobolectricTestRunner::class)
class StoneReversalTest {
    @Test
    fun aPaymentLeftWithAnErrorIsReversed() {
        val program = startActivatedTerminal()
        val from = program.toDart.size
        swipeCard("4111111111111111")
        program.call("pos_payment", "startPayment", mapOf("amount" to "2500", "typeCode" to 1, "initiatorKey" to "1400-0"))
        // The controller reports the payment concluded once its provider is released.
        program.await("pos_payment -> onMessage \"Transação concluída\"", program.await("pos_payment -> onTransactionSuccess true", from))
        // As a payment whose confirmation on the terminal was cut off is left: to be undone.
        val left = TransactionDAO(program.activity).findTransactionWithInitiatorTransactionKey("1400-0")!!
        left.transactionStatus = TransactionStatusEnum.WITH_ERROR
        StoneStart.sdkKoinStarter.get().get<TransactionRepository>().update(left)
        val reversal = program.toDart.size
        program.call("pos_payment", "reverseTransaction", null)
        program.await("pos_payment -> onMessage \"Transação concluída\"", reversal)
        assertEquals("REVERSED", program.storedTransaction("1400-0")!!["transactionStatus"])
        assertTrue(program.server.requests.any { it.path == "/auth/cancellation" && "<InitrTxId>1400-0</InitrTxId>" in it.text() })
    }
}
