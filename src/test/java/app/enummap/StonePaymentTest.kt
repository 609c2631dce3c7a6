package app.enummap

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A swiped card paid from the Dart side: the controller's provider reads it on the terminal, the
 * authorizer approves it, Dart hears so, and the stored payment is found by its initiator key.
 */
@RunWith(RobolectricTestRunner::class)
class StonePaymentTest {
    @Test
    fun anApprovedPaymentIsStoredAndFound() {
        val program = startActivatedTerminal()
        val from = program.toDart.size
        swipeCard("4111111111111111")
        program.call("pos_payment", "startPayment", mapOf("amount" to "1500", "typeCode" to 1, "initiatorKey" to "1200-0"))
        program.await("pos_payment -> onTransactionSuccess true", program.await("pos_payment -> onResult", from))
        assertTrue(program.server.requests.any { it.path == "/auth/payment" && it.text().contains("4111111111111111") })
        val stored = program.storedTransaction("1200-0")!!
        // The brand comes back from the stored brand code (the activation's brand table) as well as by name.
        assertEquals(listOf("APPROVED", "1500", "****1111", "VISA", "VISA"),
            listOf(stored["transactionStatus"], stored["amount"], stored["cardHolderNumber"], stored["cardBrandName"], stored["cardBrand"]))
        assertTrue(stored.toString(), (stored["authorizationCode"] as String).matches(Regex("\\d{6}")))
    }
}
