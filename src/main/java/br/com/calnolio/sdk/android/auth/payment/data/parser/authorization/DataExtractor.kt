/*
 * Turns a parsed authorization response into a payment Result. extract checks for the rejection
 * element, then either builds an Error from its reason and additional info or fills a
 * PaymentData.Builder field by field from fixed tag paths. Every lookup goes through XmlLoader,
 * and ParserConstants supplies the paths, the direct tag names and the status codes.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.ParserConstants.AuthAccountFundingSourceValues
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.ParserConstants.AuthStatusTypes
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.ParserConstants.DirectTags
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.ParserConstants.TagsPaths
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.AuthTransactionStatus
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.PaymentData
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.Result
import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader

import java.text.SimpleDateFormat

internal object DataExtractor {

    /**
     * The pattern has no zone or fraction, so text is read in the device's default time zone.
     * Input that does not match makes parse throw ParseException, and nothing here catches it, so
     * it escapes extract.
     */
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    fun extract(xmlLoader: XmlLoader): Result {
        // A rejection wins even when success tags are also present.
        return if (xmlLoader.hasTag(DirectTags.REJECTION_TAG))
            formatError(xmlLoader)
        else formatSuccess(xmlLoader)
    }

    private fun formatSuccess(xmlLoader: XmlLoader): Result.Success {
        val paymentDataBuilder = PaymentData.Builder()
        // RequestInfoData
        paymentDataBuilder.amount = (xmlLoader.getStringOrEmpty(TagsPaths.AMOUNT))
        paymentDataBuilder.cardBrandName = (xmlLoader.getStringOrEmpty(TagsPaths.CARD_BRAND_NAME))
        paymentDataBuilder.acquirerTransactionKey = (xmlLoader.getStringOrEmpty(TagsPaths.ATK))
        // Transaction Data
        paymentDataBuilder.authorizationCode = (
            xmlLoader.getStringOrEmpty(TagsPaths.AUTHENTICATION_CODE)
                .takeUnless { it == ParserConstants.NO_ANY }
        )
        paymentDataBuilder.iccRelatedData = (xmlLoader.getString(TagsPaths.ICC_RELATED_DATA))
        paymentDataBuilder.isDelayedCapture = (
            xmlLoader.getBooleanOrFalse(TagsPaths.DELAYED_CAPTURE)
        )
        // Assigned only when the tag yields text; otherwise the builder keeps whatever default it
        // has.
        xmlLoader.getString(TagsPaths.TRANSCATION_DATE_TIME)?.let { dateTimeString ->
            paymentDataBuilder.transactionDateTime = (dateTimeFormat.parse(dateTimeString))
        }
        paymentDataBuilder.transactionReference = (xmlLoader.getString(TagsPaths.TRANSCATION_REF))
        paymentDataBuilder.authTransactionStatus = (
            when (xmlLoader.getStringOrEmpty(TagsPaths.AUTH_TRANSACTION_STATUS)) {
                AuthStatusTypes.APPROVED -> AuthTransactionStatus.APPROVED
                AuthStatusTypes.DECLINED -> AuthTransactionStatus.DECLINED
                AuthStatusTypes.TECHNICAL_ERROR -> AuthTransactionStatus.TECHNICAL_ERROR
                AuthStatusTypes.EMPTY_RSPN_TAG -> AuthTransactionStatus.NO_RSPN_TAG
                else -> AuthTransactionStatus.TECHNICAL_ERROR
            }
        )
        paymentDataBuilder.message = (xmlLoader.getStringFromList(TagsPaths.MESSAGE_CONTENT))
        paymentDataBuilder.reason = (xmlLoader.getStringOrEmpty(TagsPaths.RESPONSE_REASON))
        paymentDataBuilder.accountBalance = (xmlLoader.getDirectStringOrEmpty(DirectTags.BALANCE_AMOUNT_TAG))
        val accountFundingSource =
            xmlLoader.getDirectStringOrEmpty(TagsPaths.ACCOUNT_FUNDING_SOURCE)
        // Kept only when it equals Prepaid ignoring case, and stored with its received casing, so
        // PREPAID stays PREPAID. Any other source gives null.
        paymentDataBuilder.qualifier = (
            accountFundingSource
                .takeIf { it.equals(AuthAccountFundingSourceValues.PRE_PAID_VALUE, ignoreCase = true) }
        )
        return Result.Success(paymentDataBuilder.build())
    }

    /**
     * Both fields are read by short tag name rather than by full path.
     */
    private fun formatError(xmlLoader: XmlLoader): Result.Error =
        Result.Error(
            reason = xmlLoader.getDirectStringOrEmpty(DirectTags.REJECTION_REASON),
            additionalInfo = xmlLoader.getDirectStringOrEmpty(DirectTags.REJECTION_ADDITIONAL_INFO),
        )

}
