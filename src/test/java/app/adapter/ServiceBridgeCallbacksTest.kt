package app.adapter

import app.cyrarix.SessionHandler
import app.db.Packet
import app.enummap.DataBlock
import app.enummap.PosPaymentController
import app.payment.DialogChannel
import app.status.SessionState
import app.worker.TaskRunner
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import io.flutter.plugin.common.MethodChannel
import java.io.DataInputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reversal callback (kind 8), the print-from-file callback (kind 20) and the socket's sendPacket. */
@RunWith(RobolectricTestRunner::class)
class ServiceBridgeCallbacksTest {
    private class Ui : DataBlock {
        val calls = ArrayList<String>()
        override fun showStatus(status: String) { calls.add("status:$status") }
        override fun showMessage(message: String) { calls.add("message:$message") }
        override fun sendError(errorJson: String) { calls.add("error:$errorJson") }
        override fun sendResult(resultJson: String) { calls.add("result:$resultJson") }
        override fun hideProgress() { calls.add("hide") }
    }

    private class Channel : MethodChannel(null, "dialog") {
        val calls = ArrayList<String>()
        override fun invokeMethod(method: String, arguments: Any?) { calls.add("$method:$arguments") }
    }

    @Test
    fun reversalOutcomeReachesTheUi() {
        val ui = Ui()
        val controller = PosPaymentController().apply { this.ui = ui }
        val result = CardResultListener(8, false)
        val json = controller.toJson(result)
        ServiceBridge(controller, result, 8, false).onSuccess()
        assertEquals(listOf("message:Transa\u00e7\u00e3o conclu\u00edda", "result:$json", "hide"), ui.calls)
        ui.calls.clear()
        ServiceBridge(controller, result, 8, false).onError()
        assertEquals(listOf("message:Erro ao processar transa\u00e7\u00e3o", "error:$json"), ui.calls)
    }

    @Test
    fun printFromFileRemovesTheFileOnlyWhenPrinted() {
        val channel = Channel()
        val owner = ServiceBridge(22, false).apply { extra = DialogChannel(channel) }
        val printed = File.createTempFile("print", ".png")
        ServiceBridge(20, printed.absolutePath, owner).onSuccess(PlugPagPrintResult(0, "OK"))
        assertFalse(printed.exists())
        val refused = File.createTempFile("print", ".png")
        ServiceBridge(20, refused.absolutePath, owner).onSuccess(PlugPagPrintResult(3, "sem papel"))
        assertTrue(refused.exists())
        ServiceBridge(20, refused.absolutePath, owner).onError(PlugPagPrintResult(3, "sem papel", "E3"))
        assertEquals(listOf("onMessage:0OK", "onMessage:3sem papel", "onMessage:Erro ao realizar impress\u00e3o"), channel.calls)
    }

    @Test
    fun packetGoesOutAsOneBinaryFrameOnTheOpenSocket() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { listener ->
            val frames = LinkedBlockingQueue<ByteArray>()
            Thread {
                val socket = listener.accept()
                val input = DataInputStream(socket.getInputStream())
                val lines = generateSequence { readLine(input) }.takeWhile { it.isNotEmpty() }.toList()
                val key = lines.first { it.startsWith("Sec-WebSocket-Key:") }.substringAfter(':').trim()
                val accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
                socket.getOutputStream().write(
                    "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
                socket.getOutputStream().flush()
                // A client frame under 126 bytes: opcode byte, masked length byte, mask, masked payload.
                val opcode = input.readUnsignedByte()
                val length = input.readUnsignedByte() and 0x7f
                val mask = ByteArray(4).also { input.readFully(it) }
                val payload = ByteArray(length).also { input.readFully(it) }
                frames.add(byteArrayOf(opcode.toByte()) + ByteArray(length) { (payload[it].toInt() xor mask[it % 4].toInt()).toByte() })
            }.start()
            val states = LinkedBlockingQueue<Any?>()
            val handler = SessionHandler(10).apply {
                config = CertificatePinner.DEFAULT
                tertiary = object : ScheduledThreadPoolExecutor(1) {
                    override fun execute(command: Runnable) {
                        states.add((command as TaskRunner).payload)
                    }
                }
            }
            val bridge = ServiceBridge(handler)
            bridge.connect(URI("ws://127.0.0.1:${listener.localPort}/create?connectionToken=t1"))
            assertEquals(SessionState.SOCKET_CONNECTED, states.poll(10, TimeUnit.SECONDS))
            bridge.sendPacket(Packet(7, 9, 3, 0L, 1.toByte(), byteArrayOf(10, 20, 30)))
            val frame = frames.poll(10, TimeUnit.SECONDS)!!
            assertEquals(0x82.toByte(), frame[0])
            val expected = ByteBuffer.allocate(16).put(1.toByte()).putInt(7).putInt(9).putInt(3).put(byteArrayOf(10, 20, 30)).array()
            assertArrayEquals(expected, frame.copyOfRange(1, frame.size))
        }
    }

    private fun readLine(input: DataInputStream): String {
        val line = StringBuilder()
        while (true) {
            val c = input.readUnsignedByte()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }
}
