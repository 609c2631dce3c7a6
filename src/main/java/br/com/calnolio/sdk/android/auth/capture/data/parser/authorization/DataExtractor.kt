/*
 * Turns a loaded capture response into a Result. A rejection element yields Error, and anything
 * else yields Success built from the date, reference and status read at fixed paths.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization

import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.ParserConstants.CaptureStatusTypes
import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.ParserConstants.DirectTags
import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.ParserConstants.TagsPaths
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.CaptureData
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.CaptureTransactionStatus
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.Result
import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader

import java.text.SimpleDateFormat

object DataExtractor {
    /**
     * The pattern has no zone field, so parsed text is read in the JVM default time zone.
     */
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * The rejection check comes first. Reason and additional info are read with
     * getDirectStringOrEmpty, so a missing tag gives an empty string.
     */
    fun extract(xmlLoader: XmlLoader): Result =
            if (xmlLoader.hasTag(DirectTags.REJECTION_TAG)) Result.Error(reason = xmlLoader.getDirectStringOrEmpty(DirectTags.REJECTION_REASON), additionalInfo = xmlLoader.getDirectStringOrEmpty(DirectTags.REJECTION_ADDITIONAL_INFO))
            else Result.Success(CaptureData.Builder().apply {
                // The date is set only when the path yields text. A malformed value makes parse
                // throw ParseException out of extract.
                xmlLoader.getString(TagsPaths.TRANSACTION_DATE_TIME)?.let { transactionDateTime = dateTimeFormat.parse(it) }
                transactionReference = xmlLoader.getString(TagsPaths.TRANSACTION_REF)
                // APPR, DECL and TECH map to their statuses, and an empty string maps to
                // NO_RSPN_TAG. Any other code, such as "XYZ", falls to TECHNICAL_ERROR.
                captureTransactionStatus = when (xmlLoader.getStringOrEmpty(TagsPaths.CAPTURE_TRANSACTION_STATUS)) {
                    CaptureStatusTypes.APPROVED -> CaptureTransactionStatus.APPROVED
                    CaptureStatusTypes.DECLINED -> CaptureTransactionStatus.DECLINED
                    CaptureStatusTypes.TECHNICAL_ERROR -> CaptureTransactionStatus.TECHNICAL_ERROR
                    CaptureStatusTypes.EMPTY_RSPN_TAG -> CaptureTransactionStatus.NO_RSPN_TAG
                    else -> CaptureTransactionStatus.TECHNICAL_ERROR
                }
            }.build())
}
