/*
 * Supplies the current time as a fresh Date on each invocation.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import java.util.Date

object DateProvider : () -> Date {

    override fun invoke(): Date = Date()

}
