/*
 * Each call returns a new Date holding the current time.
 */
package app.xmlwriter

import java.util.Date

object DateSupplier : () -> Date {
    override fun invoke(): Date = Date()
}
