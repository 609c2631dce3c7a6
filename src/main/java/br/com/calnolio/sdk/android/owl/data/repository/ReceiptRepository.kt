/*
 * Turns a shipping configuration and receipt data into a mail-service request and reports the
 * outcome as an OwlResult. sendReceipt picks the transport by shipping type and builds the request
 * with SendGridHtmlRequest.create. It hands that to sendGridHtml, which sends it through
 * SendGridApiHelper and maps the HTTP response to Success or Error.
 */
package br.com.calnolio.sdk.android.owl.data.repository

import br.com.calnolio.sdk.android.owl.data.model.sendgrid.SendGridHtmlRequest
import br.com.calnolio.sdk.android.owl.data.repository.sendgrid.SendGridApiHelper
import br.com.calnolio.sdk.android.owl.domain.model.OwlResult
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptData
import br.com.calnolio.sdk.android.owl.domain.model.ShippingConfig
import br.com.calnolio.sdk.android.owl.domain.model.ShippingType

/**
 * The helper is a constructor parameter with a default, so a test can pass its own.
 */
internal class ReceiptRepository(private val sendGridApiHelper: SendGridApiHelper = SendGridApiHelper()) {

    companion object {
        /**
         * This is the fixed message of every Error this class returns; the varying detail goes in
         * the second argument.
         */
        private const val RECEIPT_SENDING_FAILED: String = "receipt sending failed"
    }

    private suspend fun sendGridHtml(sendGridHtmlRequest: SendGridHtmlRequest): OwlResult {
        // A network failure or an unset API key is not turned into an Error here; it arrives as a
        // thrown exception.
        val sendEmailGJ = sendGridApiHelper.sendEmail(sendGridHtmlRequest)

        return if (sendEmailGJ.isSuccessful) {
            OwlResult.Success
        } else {
            // Only a 2xx status counts as success. Anything else becomes an Error whose detail is
            // the error body text.
            OwlResult.Error(RECEIPT_SENDING_FAILED, sendEmailGJ.errorBody()?.string().toString())
        }
    }

    suspend fun sendReceipt(shippingConfig: ShippingConfig, receiptData: ReceiptData): OwlResult {
        return when (shippingConfig.shippingType) {
            ShippingType.SENDGRID_HTML -> {
                val sendGridHtmlRequest = SendGridHtmlRequest.create(shippingConfig, receiptData)
                sendGridHtml(sendGridHtmlRequest)
            }
        }
    }
}
