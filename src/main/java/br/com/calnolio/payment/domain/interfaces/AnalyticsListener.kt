package br.com.calnolio.payment.domain.interfaces

import br.com.calnolio.payment.domain.analytics.AnalyticsTimesEvent

/** Receives the timing events the payment flow reports (PaymentApi.AnalyticsEvents). */
interface AnalyticsListener {
    fun onTimeEvent(event: String, type: AnalyticsTimesEvent.Type, time: Long)
}
