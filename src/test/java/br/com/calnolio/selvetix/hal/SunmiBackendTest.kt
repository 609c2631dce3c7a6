/*
 * Tests the backend that the device factory picks when the build reports the built-in-pinpad
 * maker, through its printer, pinpad, PIN screen and card reader. device sets the build values
 * before each test, and resetDeviceFactory clears the factory's cached choice before and after
 * each test. Without that reset, the first backend picked would be reused by every later test.
 * Several singletons (the printer's thread and printer, the command task, the pinpad) are reached
 * by reflection, either to wait for background work or to drop state left by an earlier test.
 * Results that arrive on other threads are passed back through one-slot queues with a time limit.
 */
package br.com.calnolio.selvetix.hal

import android.content.Context
import android.os.Looper
import android.widget.TextView
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks
import br.com.calnolio.selvetix.hal.api.mifare.MifareCardCallback
import br.com.calnolio.selvetix.hal.api.mifare.MifareKeyType
import hardware.HardwareServices
import br.com.calnolio.selvetix.hal.api.printer.PrintCallback
import br.com.calnolio.selvetix.hal.api.printer.PrinterBuffer
import br.com.calnolio.selvetix.hal.api.provider.AutoProvider
import br.com.calnolio.selvetix.hal.compiler.log.generated.DeviceProviderLogger
import br.com.calnolio.selvetix.hal.sunmi.pinpad.CustomPed
import br.com.calnolio.selvetix.hal.sunmi.pinpad.InterfaceUsuario
import br.com.calnolio.selvetix.hal.sunmi.pinpad.SunMiPinpad
import br.com.calnolio.selvetix.hal.sunmi.provider.SunmiDeviceProvider
import br.com.calnolio.selvetix.hal.sunmi.tasks.TaskSendReceive
import br.com.calnolio.selvetix.pal.hal.callbacks.PinpadCallbacksWrapper
import br.com.calnolio.selvetix.pal.onWorker
import br.com.talrezo.sunmi.ppcomp.Content
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.NotificacaoCapturaPin
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TipoNotificacao
import com.sunmi.peripheral.printer.InnerPrinterManager
import br.com.calnolio.selvetix.hal.sunmi.printer.StonePrinter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowBuild
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * On a device of the built-in-pinpad maker the factory picks that backend: its printer prints
 * through the printer service (and reports an empty paper roll), its Mifare reader finds a card and
 * works a value block only with the sector's key, and the pinpad's PIN notifications open the PIN
 * screen and show one mask character per digit.
 */
@RunWith(RobolectricTestRunner::class)
class SunmiBackendTest {
    /**
     * A getter rather than a stored field, so each access returns the application of the current
     * test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    /** The device factory keeps the backend it picked first; each test picks again. */
    @org.junit.After
    fun resetDeviceFactory() {
        // Sets the static cache field to null; the next getProvider then checks the build values
        // again.
        AutoProvider::class.java.getDeclaredField("cache").apply { isAccessible = true }.set(null, null)
    }

    @Before
    fun device() {
        // Cleared here as well as after, so a value cached before this class ran can't leak in.
        resetDeviceFactory()
        ShadowBuild.setManufacturer("SUNMI")
        ShadowBuild.setModel("P2")
        ShadowBuild.setFingerprint("SUNMI/P2/P2:15/AP/1:user/release-keys")
        ShadowBuild.setProduct("P2")
        ShadowBuild.setHardware("mt6765")
        ShadowBuild.setBrand("SUNMI")
    }

    /**
     * Prints the given lines and returns 0 on success or the error code the callback gave.
     */
    private fun print(lines: List<String>): Int {
        val provider = AutoProvider.getProvider()
        assertTrue((provider as DeviceProviderLogger).original is SunmiDeviceProvider)
        // The queue holds one result and takes it from the printing thread.
        val result = ArrayBlockingQueue<Int>(1)
        provider.getPrinter(mapOf("KEY_CONTEXT" to ctx)).print(
            PrinterBuffer(lines.toMutableList<Any>()),
            object : PrintCallback {
                override fun onSuccess() { result.offer(0) }
                override fun onError(errorCode: Int) { result.offer(errorCode) }
            })
        // Waits up to 10 seconds; if no callback arrives, poll returns null and !! fails the test.
        val code = result.poll(10, TimeUnit.SECONDS)!!
        // The print thread reports before it ends; the next print waits for it, as a caller would.
        val thread = StonePrinter::class.java.getDeclaredField("mPrinterThread")
        thread.isAccessible = true
        (thread.get(StonePrinter.getInstance(emptyMap<String, Any>())) as Thread?)?.join(10_000)
        return code
    }

    @Test
    fun printsThroughThePrinterServiceAndReportsNoPaper() {
        // The printer object kept by the printer manager, whose printed list shows what actually
        // reached it.
        val printer = InnerPrinterManager.getInstance().printer()
        assertEquals(0, print(listOf("COMPROVANTE", "VALOR 10,00")))
        assertTrue(printer.printed.containsAll(listOf("COMPROVANTE", "VALOR 10,00")))

        // State 4 is the state this test pairs with the error -53 for the second print.
        printer.setState(4)
        try {
            assertEquals(-53, print(listOf("SEGUNDA VIA")))
        } finally {
            // State 1 is restored in finally, so a failed assertion doesn't leave the printer in
            // state 4 for later tests.
            printer.setState(1)
        }
        // The failed print sends nothing to the printer.
        assertTrue("SEGUNDA VIA" !in printer.printed)
    }

    @Test
    fun printBeforeThePrinterServiceConnectsReportsAnError() {
        // getPrinter is called first so the singleton and its mPrinter field exist before they are
        // read.
        AutoProvider.getProvider().getPrinter(mapOf("KEY_CONTEXT" to ctx))
        val printer = StonePrinter::class.java.getDeclaredField("mPrinter").apply { isAccessible = true }
            .get(StonePrinter.getInstance(emptyMap<String, Any>()))
        // Looks up a public method that takes a Context by name, used below for close and open.
        val method = { name: String -> printer.javaClass.getMethod(name, Context::class.java).apply { isAccessible = true } }
        method("close").invoke(printer, ctx) // unbound, as before the service binding connects
        try {
            // With the printer closed, the print ends with -52 instead of 0.
            assertEquals(-52, print(listOf("COMPROVANTE")))
        } finally {
            // Reopened in finally, so the next test finds the printer open again.
            method("open").invoke(printer, ctx)
        }
    }

    @Test
    fun pinNotificationsOpenTheScreenAndMaskDigits() {
        // Collects numPass from each call to onShowPinEntry, in order.
        val shown = ArrayList<Int>()
        val callbacks = object : PinpadCallbacks {
            override fun onShowMenu(eventResult: Int, eventData: String, items: Array<PinpadCallbacks.MenuItem>,
                                    menuResult: PinpadCallbacks.MenuResult) {}
            override fun onShowPinEntry(strPassword: String, numTry: Long, numPass: Int): Int { shown.add(numPass); return 0 }
            override fun onEvent(result: Int, info: String): Int = 0
            override fun onAbort() {}
        }
        // The layout resource id is passed as JSON under LAYOUT_INFO; the screen opened below is
        // built from it.
        AutoProvider.getProvider().getPinpad(mapOf("KEY_CONTEXT" to ctx),
            mutableMapOf("LAYOUT_INFO" to """{"layout": ${br.com.calnolio.selvetix.hal.sunmi.R.layout.nokeyboard}}"""), callbacks)

        // A start-PIN notification makes the backend start an activity, which the shadow
        // application records.
        InterfaceUsuario.getInstance().mensagemNotificacao("SENHA", TipoNotificacao.DSP_INICIA_PIN)
        val started = Shadows.shadowOf(ctx).nextStartedActivity
        // The started activity must be CustomPed.
        assertEquals(CustomPed::class.java.name, started.component!!.className)

        // The recorded intent is used to build the activity, and setup takes it to the resumed
        // state.
        val screen = Robolectric.buildActivity(CustomPed::class.java, started).setup().get()
        // The digits label is found by its tag.
        val digits = screen.window.decorView.findViewWithTag<TextView>("lblDigitsTag")
        // A capture notification reporting three digits entered.
        InterfaceUsuario.getInstance().notificacaoCapturaPin(NotificacaoCapturaPin().apply {
            informaMensagemCapturaPin("SENHA")
            informaQuantidadeDigitosPin(3)
        })
        // The UI update is posted to the main looper, so the looper is idled before the label is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        // One mask character per digit: 3 digits give "***".
        assertEquals("***", digits.text.toString())
        // The callbacks got the same digit count once.
        assertEquals(listOf(3), shown)

        // The end-PIN notification finishes the screen.
        InterfaceUsuario.getInstance().mensagemNotificacao("", TipoNotificacao.DSP_ENCERRA_PIN)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun changeParameterSendsTheChangeParameterCommandNotChipDirect() {
        // The pinpad library registers its implementation when its provider starts; the command task
        // and the pinpad that holds it, left by an earlier test, are dropped.
        Robolectric.setupContentProvider(Content::class.java)
        // Drops the cached command task, so a new one is built for the pinpad created in this
        // test.
        TaskSendReceive::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Drops the pinpad singleton, which would otherwise keep hold of the old task.
        SunMiPinpad::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val pinpad = AutoProvider.getProvider().getPinpad(mapOf("KEY_CONTEXT" to ctx), mutableMapOf(),
            PinpadCallbacksWrapper())
        // open and changeParameter run through onWorker rather than on the test thread.
        onWorker { pinpad.open() }
        // A result of 0 means the change-parameter command got the expected answer.
        assertEquals(0, onWorker { pinpad.changeParameter("0010") })
    }

    @Test
    fun readsAndDecrementsAMifareValueBlock() {
        // 64 blocks of 16 bytes. Sector 1 covers blocks 4 to 7, and block 7 is its trailer.
        val blocks = Array(64) { ByteArray(16) }
        // Block 5 is the second block of sector 1 and holds the value 100 in its first byte.
        blocks[5][0] = 100
        // The trailer's first six bytes, 0x11 each, are the sector's key.
        blocks[7] = ByteArray(16) { if (it < 6) 0x11 else 0 }
        // The card is tapped before the reader is asked for it, so detection finds it at once.
        HardwareServices.instance.readCardOptV2.tapMifareCard("A1B2C3D4", blocks)
        val mifare = AutoProvider.getProvider().getMifare(mapOf("KEY_CONTEXT" to ctx))

        val found = ArrayBlockingQueue<ByteArray>(1)
        mifare.detectCards(object : MifareCardCallback {
            override fun onSuccess(uuid: ByteArray) { found.offer(uuid) }
            override fun onError(errorCode: Int) { found.offer(ByteArray(0)) }
        })
        // The callback returns the UID bytes A1 B2 C3 D4; an empty array from onError would fail
        // this check.
        assertEquals(listOf(0xA1, 0xB2, 0xC3, 0xD4).map { it.toByte() }, found.poll(5, TimeUnit.SECONDS)!!.toList())

        // A key of 0x22 bytes doesn't match the trailer, so authentication fails with -63.
        assertEquals(-63, mifare.authenticateSector(MifareKeyType.TypeA, ByteArray(6) { 0x22 }, 1))
        // After the failed authentication, reading the sector fails with the same code.
        assertEquals(-63, mifare.readBlock(1, 1, ByteArray(16)))
        // The key from the trailer authenticates sector 1.
        assertEquals(0, mifare.authenticateSector(MifareKeyType.TypeA, ByteArray(6) { 0x11 }, 1))
        // Decrements block 1 of sector 1, which is block 5, by 5.
        assertEquals(0, mifare.decrementValue(1, 1, 5))
        val block = ByteArray(16)
        assertEquals(0, mifare.readBlock(1, 1, block))
        // 100 - 5 = 95.
        assertEquals(95, block[0].toInt())
    }
}
