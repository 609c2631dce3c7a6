/*
 * A singleton DateFactory that returns a new Date holding the current moment on every call.
 */
package clock

import functions.DateFactory
import java.util.Date

object DateSupplier : DateFactory {
    override fun invoke(): Date {
        return Date()
    }
}
