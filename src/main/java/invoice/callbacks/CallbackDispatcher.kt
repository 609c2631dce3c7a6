/*
 * Adapts two-argument invoice SDK callbacks to one delegate, with index choosing how the arguments
 * are cast and what is forwarded. Index 0 converts a payment order creation response and 4
 * converts a refund response. Indexes 1, 2, 3 and any other value forward a Throwable unchanged.
 * Every path writes a trace line before calling the delegate, but only 2 and 3 catch and log
 * delegate exceptions. A null or wrongly typed argument makes its cast throw.
 */
package invoice.callbacks

import br.com.calnolio.sdk.android.invoice.data.domain.response.CreatePaymentOrderResponse
import br.com.calnolio.sdk.android.invoice.data.domain.response.RefundPaymentOrderResponse
import br.com.calnolio.sdk.android.invoice.domain.InvoiceApiImpl
import br.com.calnolio.sdk.android.invoice.domain.model.response.toPaymentOrder
import br.com.calnolio.sdk.android.invoice.domain.model.response.toRefundInfoResponse
import app.time.EventSender

/*
 * Forwards an invoice SDK callback to [delegate]; [index] selects which callback this instance handles.
 */
class CallbackDispatcher(
  private val delegate: (Any?, Any?) -> Any?,
  private val index: Int,
) : (Any?, Any?) -> Unit {
  override fun invoke(value1: Any?, value2: Any?) {
    when (index) {
      0 -> {
        val response = value1 as CreatePaymentOrderResponse
        val sendEvent = value2 as EventSender
        InvoiceApiImpl.logger.trace("onComplete(response = {})", response)
        // The response is turned into a payment order, and the sender goes along unchanged.
        delegate(response.toPaymentOrder(), sendEvent)
      }
      1 -> {
        val error = value1 as Throwable
        val sendEvent = value2 as EventSender
        InvoiceApiImpl.logger.trace("onError(error = {})", error)
        delegate(error, sendEvent)
      }
      // Here the second argument is an event list instead of an EventSender. A delegate exception
      // is logged and not rethrown.
      2, 3 -> {
        val error = value1 as Throwable
        val events = value2 as List<*>
        InvoiceApiImpl.logger.trace("onError(error = {}. events = {})", error, events)
        try {
          delegate(error, events)
        } catch (exception: Exception) {
          InvoiceApiImpl.logger.error("Exception when onError ", exception)
        }
      }
      4 -> {
        val response = value1 as RefundPaymentOrderResponse
        val event = value2 as EventSender
        InvoiceApiImpl.logger.trace("onComplete(response = {}, event = {})", response, event)
        // The refund response is converted with toRefundInfoResponse, and a second trace marks
        // that the delegate returned.
        delegate(response.toRefundInfoResponse(), event)
        InvoiceApiImpl.logger.trace("onComplete")
      }
      else -> {
        // Covers every index not listed, treating the arguments like index 1 but with an extra
        // closing trace.
        val throwable = value1 as Throwable
        val sendEvent = value2 as EventSender
        InvoiceApiImpl.logger.trace("onError(throwable, sendEvent)", throwable, sendEvent)
        delegate(throwable, sendEvent)
        InvoiceApiImpl.logger.trace("onError")
      }
    }
  }
}
