/*
 * Carries the outcome of a capture, which is a status, an optional date-time and an optional
 * reference, built either directly or through the mutable Builder.
 */
package br.com.calnolio.sdk.android.auth.capture.domain.model.response

import java.util.Date

data class CaptureData(
    val captureTransactionStatus: CaptureTransactionStatus = CaptureTransactionStatus.APPROVED,
    val transactionDateTime: Date? = null,
    val transactionReference: String? = null
) {

    class Builder {

        var captureTransactionStatus: CaptureTransactionStatus =
            CaptureTransactionStatus.APPROVED

        var transactionDateTime: Date? = null

        var transactionReference: String? = null

        /**
         * Arguments are passed by position in constructor order, and any builder field left unset
         * keeps the same default as the constructor.
         */
        fun build() = CaptureData(
            captureTransactionStatus,
            transactionDateTime,
            transactionReference
        )

    }

}
