/*
 * Converts a receipt response to a PaymentOrderReceipt and passes it with the event list to
 * onReceipt. Index 0 logs the call as onChange, and any other index logs it as onComplete.
 */
package invoice.callbacks

import br.com.calnolio.sdk.android.invoice.data.domain.response.GetPaymentOrderReceiptResponse
import br.com.calnolio.sdk.android.invoice.domain.InvoiceApiImpl
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrderReceipt
import br.com.calnolio.sdk.android.invoice.domain.model.response.toPaymentOrderReceipt

/*
 * Receipt callback
 */
class ReceiptCallback(
  private val onReceipt: (Any?, Any?) -> Any?,
  private val onFailure: (Any?, Any?) -> Any?,
  private val index: Int,
) : (Any?, Any?) -> Unit {
  override fun invoke(value1: Any?, value2: Any?) {
    // These casts run outside the try blocks, so a wrong argument type throws to the caller.
    val response = value1 as GetPaymentOrderReceiptResponse
    val events = value2 as List<*>
    if (index == 0) {
      InvoiceApiImpl.logger.trace("onChange(response = {}, events = {})", response, events)
    } else {
      InvoiceApiImpl.logger.trace("onComplete(response = {}, events = {})", response, events)
    }

    try {
      val receipt: PaymentOrderReceipt = response.toPaymentOrderReceipt()
      try {
        // An exception from onReceipt is only logged here, so onFailure never sees it.
        onReceipt(receipt, events)
      } catch (exception: Exception) {
        InvoiceApiImpl.logger.error("Exception when onChange ", exception)
      }
    } catch (exception: Exception) {
      // Only a failed conversion reaches onFailure, together with the events.
      onFailure(exception, events)
    }
  }
}
