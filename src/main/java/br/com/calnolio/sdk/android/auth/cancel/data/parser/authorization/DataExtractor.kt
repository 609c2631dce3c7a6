/*
 * Turns a loaded cancellation response XML into a Result: a rejection yields Result.Error,
 * otherwise fields read by tag path fill a CancellationData builder wrapped in Result.Success.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization

import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.CancelTransactionStatus
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.CancellationData
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result
import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Response Data Extraction.
 */
internal object DataExtractor {

    /**
     * The pattern has no zone or fractional seconds, so timestamps parse in the device's default
     * time zone, and text in another layout makes parse throw ParseException out of extract.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss")

    fun extract(xmlLoader: XmlLoader): Result {
        val result: Result

        // Rejection is checked first; when present, no cancellation fields are read, and the
        // reason becomes the error code and the additional info the help message.
        if (xmlLoader.hasTag(ParserConstants.DirectTags.REJECTION_TAG)) {
            val errorCode: String = xmlLoader.getDirectStringOrEmpty(ParserConstants.DirectTags.REJECTION_REASON)
            val helpMessage: String = xmlLoader.getDirectStringOrEmpty(ParserConstants.DirectTags.REJECTION_ADDITIONAL_INFO)
            result = Result.Error(errorCode, helpMessage)
        } else {
            val builder = CancellationData.Builder()
            builder.accountBalance = (xmlLoader.getString(ParserConstants.DirectTags.BALANCE_AMOUNT_TAG))
            val transactionDateTime: String? = xmlLoader.getString(ParserConstants.TagsPaths.TRANSACTION_DATE_TIME)

            // A missing timestamp leaves transactionDateTime unset instead of failing.
            if (transactionDateTime != null) {
                val dateTime: Date = dateFormat.parse(transactionDateTime)
                builder.transactionDateTime = (dateTime)
            }

            builder.transactionReference = (xmlLoader.getString(ParserConstants.TagsPaths.TRANSACTION_REF))

            // The status code is matched exactly; any unlisted value falls back to
            // TECHNICAL_ERROR.
            when (xmlLoader.getStringOrEmpty(ParserConstants.TagsPaths.AUTH_TRANSACTION_STATUS)) {
                ParserConstants.CancelStatusTypes.APPROVED ->
                    builder.cancellationTransactionStatus = (CancelTransactionStatus.APPROVED)
                ParserConstants.CancelStatusTypes.DECLINED ->
                    builder.cancellationTransactionStatus = (CancelTransactionStatus.DECLINED)
                ParserConstants.CancelStatusTypes.TECHNICAL_ERROR ->
                    builder.cancellationTransactionStatus = (CancelTransactionStatus.TECHNICAL_ERROR)
                // An empty status string maps to NO_RSPN_TAG, kept apart from the technical-error
                // fallback.
                ParserConstants.CancelStatusTypes.EMPTY_RSPN_TAG ->
                    builder.cancellationTransactionStatus = (CancelTransactionStatus.NO_RSPN_TAG)
                else ->
                    builder.cancellationTransactionStatus = (CancelTransactionStatus.TECHNICAL_ERROR)
            }

            builder.responseReason = (xmlLoader.getStringOrEmpty(ParserConstants.TagsPaths.RESPONSE_REASON))
            // This direct-tag read runs after the earlier path read, so it sets the balance the
            // builder keeps.
            builder.accountBalance = (xmlLoader.getDirectStringOrEmpty(ParserConstants.DirectTags.BALANCE_AMOUNT_TAG))

            result = Result.Success(cancelData=builder.build())
        }

        return result
    }
}
