/*
 * Checks that CardDetectionController, built over the pinpad that AutoProvider picks for the Build
 * manufacturer and model set here, reports a chip card as "icc" and a swipe as "mag " followed by
 * its tracks joined with "|". The listener turns each callback into a string on a small queue, and
 * next() reads it through nextOf while the main looper keeps running. controller() clears the
 * provider cache, sets the Build values, starts the library's content provider, drops the old
 * command task and opens the pinpad on a worker before the controller is made. Each test puts the
 * card on the reader first and only then calls detectCard.
 */
package br.com.calnolio.selvetix.pal

import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.interfaces.DetectCardListener
import br.com.calnolio.selvetix.hal.api.provider.AutoProvider
import br.com.calnolio.selvetix.hal.compiler.log.generated.PinpadCallbacksLogger
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.detection.CardDetectionController
import br.com.calnolio.selvetix.pal.hal.callbacks.PinpadCallbacksWrapper
import br.com.calnolio.selvetix.hal.sunmi.tasks.TaskSendReceive
import br.com.talrezo.sunmi.ppcomp.Content
import hardware.HardwareServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import java.util.concurrent.ArrayBlockingQueue

/**
 * The PAL's card detection on the pinpad the device factory gives (the built-in pinpad of the
 * pay-service stand-in): an inserted chip card and a swiped card's tracks reach the listener.
 */
@RunWith(RobolectricTestRunner::class)
class CardDetectionTest {
    /**
     * offer returns false instead of blocking when all 4 places are taken, so a listener callback
     * never waits on the test.
     */
    private val found = ArrayBlockingQueue<String>(4)
    private val listener = object : DetectCardListener {
        override fun onIccInserted() { found.offer("icc") }
        override fun onMagSwiped(tracks: Array<String>) { found.offer("mag " + tracks.joinToString("|")) }
        override fun onCancelledDetection() { found.offer("cancelled") }
        // Errors become text with code and category, so a failed detection shows in the assertion
        // message as a mismatch with the expected string.
        override fun onError(error: PalException) { found.offer("error ${error.code}/${error.categoryCode}") }
    }

    @After
    fun resetDeviceFactory() {
        // The static cache is cleared by reflection so the next getProvider call chooses again
        // from the current Build values; it runs after each test and again inside controller().
        AutoProvider::class.java.getDeclaredField("cache").apply { isAccessible = true }.set(null, null)
    }

    private fun controller(): CardDetectionController {
        // Cleared before the Build values are set, so the provider is chosen under this
        // manufacturer and model.
        resetDeviceFactory()
        ShadowBuild.setManufacturer("SUNMI")
        ShadowBuild.setModel("P2")
        // The pinpad library registers its implementation when its provider starts; the command
        // task made before that (by an earlier test) is dropped.
        Robolectric.setupContentProvider(Content::class.java)
        TaskSendReceive::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val callbacks = PinpadCallbacksWrapper()
        // The same callbacks wrapper goes to the pinpad, inside the logger, and to the controller,
        // so the controller sees what the pinpad reports.
        val pinpad = AutoProvider.getProvider().getPinpad(
            mapOf("KEY_CONTEXT" to RuntimeEnvironment.getApplication()), mutableMapOf(), PinpadCallbacksLogger(callbacks))
        // open waits on answers that come through the main looper, so onWorker runs it off the
        // test thread and idles the looper until it returns.
        onWorker { pinpad.open() }
        return CardDetectionController(pinpad, callbacks)
    }

    private fun next(): String? = nextOf(found)

    @Test
    fun reportsAnInsertedChipCard() {
        val controller = controller()
        // The card is already in the slot when detectCard is called, so detection finds it at
        // once.
        HardwareServices.instance.readCardOpt.insertIcCard("3B6800000073C84013009000", emptyMap())
        controller.detectCard(listener, false)
        assertEquals("icc", next())
        HardwareServices.instance.readCardOpt.removeCard()
    }

    @Test
    fun reportsTheTracksOfASwipedCard() {
        val controller = controller()
        // Only track 2 is given; the assertion needs the "mag " prefix and that track's PAN and
        // expiry somewhere in the joined tracks.
        HardwareServices.instance.readCardOpt.swipeMagCard("", "4761739001010010=25122011143804400000", "")
        controller.detectCard(listener, false)
        val result = next()!!
        assertEquals(true, result.startsWith("mag ") && result.contains("4761739001010010=2512"))
    }
}
