/*
 * Turns successive PIN digit counts into callback actions and beeps, comparing each count with the
 * previous one to decide whether a digit was added, removed or cleared.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.pin

import android.media.MediaPlayer

import br.com.calnolio.payment.domain.interfaces.PaymentApi

import kotlin.concurrent.thread

class PinKeyEvent(private val emvPinCallback: PaymentApi.EmvPinCallback, private val beep: MediaPlayer) {
    // Number of PIN digits reported by the previous key event
    private var pinKey = 0
    private var isFirstTime = true

    // Plays the beep on a separate thread
    private fun startBeep() {
        thread { beep.start() }
    }

    fun pinKeyListener(digits: Int) {
        // After the first event, every call beeps, even when the count is unchanged.
        if (!isFirstTime)
            startBeep()
        if (pinKey > digits) {
            if (isFirstTime) {
                startBeep().apply { isFirstTime = false }
            }

            // A drop to zero, e.g. 3 to 0, erases all PIN data instead of removing one digit.
            if (digits == 0)
                emvPinCallback.erasePinData()
            else
                emvPinCallback.removePinData()
        }
        else if (pinKey < digits) {
            if (isFirstTime) {
                startBeep().apply { isFirstTime = false }
            }
            emvPinCallback.incrementPinData()
        }
        else if (isFirstTime) {
            // An unchanged first count, e.g. 0 to 0, only shows the PIN container.
            emvPinCallback.showPinContainer()
            isFirstTime = false
        }

        pinKey = digits
    }


}
