/*
 * On each PIN key event, passes the same integer first to the optional StonePedActivity hook, then
 * to PinKeyEvent, and always returns 0.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.pin.PinKeyEvent

internal class DescriptivePinKeyListener(
    private val pinKeyEvent: PinKeyEvent
) : (String, Long, Int) -> Int {

    override fun invoke(unused: String, timeout: Long, i: Int): Int {
        StonePedActivity.onShowPinEntry?.invoke(i)
        pinKeyEvent.pinKeyListener(i)
        return 0
    }

}
