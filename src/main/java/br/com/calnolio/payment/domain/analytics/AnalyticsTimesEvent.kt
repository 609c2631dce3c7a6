/*
 * Groups the BEGIN/END timing marker type with the OFFLINE_PIN event name.
 */
package br.com.calnolio.payment.domain.analytics

class AnalyticsTimesEvent {

    enum class Type {
        BEGIN, END
    }

    companion object {
        const val OFFLINE_PIN = "OFFLINE_PIN"
    }
}
