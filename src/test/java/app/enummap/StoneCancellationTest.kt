package app.enummap

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A payment the authorizer declines (above its R$ 5.000,00 limit): Dart hears the error, the
 * decline is stored, and the controller's cancellation job then aborts the payment and asks the
 * server to undo it; the reversal job then runs over the stored payments and finds none it can
 * revert (the declined one was given no acquirer key).
 */
@RunWith(RobolectricTestRunner::class)
class StoneCancellationTest {
    @Test
    fun aDeclinedPaymentIsStoredAndGetsTheCancellationJob() {
        val program = startActivatedTerminal()
        val from = program.toDart.size
        swipeCard("4111111111111111")
        program.call("pos_payment", "startPayment", mapOf("amount" to "600000", "typeCode" to 1, "initiatorKey" to "1300-0"))
        val error = program.await("pos_payment -> onError", from)
        assertEquals("DECLINED", program.storedTransaction("1300-0")!!["transactionStatus"])
        program.await("pos_payment -> onMessage \"Transação cancelada\"", error)
        // Customer-cancellation reversals (reason 4000) of the payment, by its initiator key.
        val undo = program.server.requests.filter { it.path == "/auth/cancellation" }.map { it.text() }
        assertTrue(undo.toString(), undo.isNotEmpty() && undo.all { "<InitrTxId>1300-0</InitrTxId>" in it && "<Rsn>4000</Rsn>" in it })
        val reversal = program.toDart.size
        program.call("pos_payment", "reverseTransaction", null)
        program.await("pos_payment -> onMessage \"Transação concluída\"", reversal)
    }

    /**
     * abortIfPending while the reader waits for a card: the abort runs on the plugin's own thread,
     * so the main thread stays free for the pinpad's answers, and the payment ends cancelled.
     */
    @Test
    fun abortIfPendingCancelsAPaymentWaitingForACard() {
        val program = startActivatedTerminal()
        hardware.HardwareServices.instance.readCardOpt.removeCard()
        val from = program.toDart.size
        program.call("pos_payment", "startPayment", mapOf("amount" to "1999", "typeCode" to 1, "initiatorKey" to "1301-0"))
        program.run(1000)
        assertEquals(null, program.call("pos_payment", "abortIfPending", null))
        program.await("pos_payment -> onMessage \"Transação cancelada\"", program.await("pos_payment -> onError", from))
    }
}
