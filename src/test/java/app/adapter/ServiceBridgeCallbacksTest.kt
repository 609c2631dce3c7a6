/*
 * Drives ServiceBridge's kind-8 and kind-20 callbacks against recording fakes. Ui and Channel each
 * store every call as a string, so each test can compare the exact sequence. The reversal test
 * reuses one controller and result for both outcomes and clears the record in between. The print
 * test checks both what happens to a temp file and the messages sent on the dialog channel.
 */
package app.adapter

import app.enummap.DataBlock
import app.enummap.PosPaymentController
import app.payment.DialogChannel
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reversal callback (kind 8) and the print-from-file callback (kind 20). */
@RunWith(RobolectricTestRunner::class)
class ServiceBridgeCallbacksTest {
    /**
     * Records each DataBlock call as "kind:argument", in call order.
     */
    private class Ui : DataBlock {
        val calls = ArrayList<String>()
        override fun showStatus(status: String) { calls.add("status:$status") }
        override fun showMessage(message: String) { calls.add("message:$message") }
        override fun sendError(errorJson: String) { calls.add("error:$errorJson") }
        override fun sendResult(resultJson: String) { calls.add("result:$resultJson") }
        override fun hideProgress() { calls.add("hide") }
    }

    /**
     * A MethodChannel with no messenger. invokeMethod is overridden, so nothing is sent; each call
     * is only recorded as "method:arguments".
     */
    private class Channel : MethodChannel(null, "dialog") {
        val calls = ArrayList<String>()
        override fun invokeMethod(method: String, arguments: Any?) { calls.add("$method:$arguments") }
    }

    @Test
    fun reversalOutcomeReachesTheUi() {
        val ui = Ui()
        val controller = PosPaymentController().apply { this.ui = ui }
        val result = CardResultListener(8, false)
        // The expected JSON comes from the same controller and result, so the test checks where
        // the JSON goes, not its format.
        val json = controller.toJson(result)
        ServiceBridge(controller, result, 8, false).onSuccess()
        assertEquals(listOf("message:Transa\u00e7\u00e3o conclu\u00edda", "result:$json", "hide"), ui.calls)
        ui.calls.clear()
        // An error shows the failure message and sends the same JSON as an error, with no hide
        // call after it.
        ServiceBridge(controller, result, 8, false).onError()
        assertEquals(listOf("message:Erro ao processar transa\u00e7\u00e3o", "error:$json"), ui.calls)
    }

    @Test
    fun printFromFileRemovesTheFileOnlyWhenPrinted() {
        val channel = Channel()
        // The kind-22 bridge only carries the DialogChannel in extra; the kind-20 bridges send
        // their messages through it.
        val owner = ServiceBridge(22, false).apply { extra = DialogChannel(channel) }
        val printed = File.createTempFile("print", ".png")
        // Result code 0 counts as printed: the file is deleted, and the message is the code
        // followed by the text, "0OK".
        ServiceBridge(20, printed.absolutePath, owner).onSuccess(PlugPagPrintResult(0, "OK"))
        assertFalse(printed.exists())
        val refused = File.createTempFile("print", ".png")
        // A nonzero code (3) still sends "3sem papel" through onSuccess, but the file is kept.
        ServiceBridge(20, refused.absolutePath, owner).onSuccess(PlugPagPrintResult(3, "sem papel"))
        assertTrue(refused.exists())
        ServiceBridge(20, refused.absolutePath, owner).onError(PlugPagPrintResult(3, "sem papel", "E3"))
        assertEquals(listOf("onMessage:0OK", "onMessage:3sem papel", "onMessage:Erro ao realizar impress\u00e3o"), channel.calls)
    }
}
