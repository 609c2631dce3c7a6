/*
 * The test drives the PIN screen only through callbacks that StonePedActivity holds statically:
 * the pinpad side invokes them, and the test checks the input view after running the main looper's
 * queued tasks. Pausing the activity clears those callbacks.
 */
package br.com.calnolio.selvetix.pal

import android.widget.TextView
import br.com.calnolio.selvetix.pal.hal.R
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor.StonePedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

/**
 * The PIN screen opens, shows one mask character per digit the pinpad reports, and closes when
 * asked; once paused it no longer takes digit updates.
 */
@RunWith(RobolectricTestRunner::class)
class StonePedActivityTest {

    @Test
    fun showsMaskedDigitsAndCloses() {
        val controller = Robolectric.buildActivity(StonePedActivity::class.java).setup()
        val activity = controller.get()
        val input: TextView = activity.findViewById(R.id.input)!!

        // The callback takes a digit count, so a count of 4 must produce four mask characters.
        StonePedActivity.onShowPinEntry!!.invoke(4)
        // The check waits until queued main-looper tasks have run, so an update the callback posts
        // to the UI thread is in place.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("****", input.text.toString())
        // A count of 0 empties the field, so the mask follows the latest count rather than adding
        // to what is shown.
        StonePedActivity.onShowPinEntry!!.invoke(0)
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("", input.text.toString())

        StonePedActivity.onClosePed!!.invoke()
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // The screen is already finishing, but the static callback is only cleared once the
        // lifecycle reaches pause.
        controller.pause()
        assertNull(StonePedActivity.onShowPinEntry)
    }
}
