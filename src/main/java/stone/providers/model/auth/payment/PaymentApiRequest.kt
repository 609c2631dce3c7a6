/*
 * Adapts one payment's card, authentication, transaction, device and merchant data into the
 * layered API request model by implementing every request interface on a single object. The nested
 * accessors card, pinPadInfo and transaction return this itself. The optional ones
 * (encryptionData, iccData, installment, magStripeData) return this only when the matching section
 * of paymentRequestData is present and null otherwise. Fields inside an optional section throw
 * IllegalStateException when that section is absent, so callers must check the nullable accessor
 * before reading its fields. Local enums are translated to API enums value by value.
 */
package stone.providers.model.auth.payment

import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiAppInfo
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionContentTypeEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionData
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiPinPadInfo
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiSponsoredMerchantInfo
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiAuthenticationModeEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiCard
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiEntryModeEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiIccData
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiMagStripeData
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction.ApiInstalment
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction.ApiTransaction
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction.ApiTransactionTypeEnum

import stone.application.enums.TypeOfTransactionEnum
import stone.application.xml.enums.ContentTypeEnum

/**
 * Being a data class, equality and hashCode are derived from all six constructor values, including
 * the private ones. subMerchantInfo is the only nullable input and feeds sponsoredMerchantInfo
 * directly.
 */
data class PaymentApiRequest(
    private val paymentRequestData: PaymentRequestData,
    private val clientAppInfo: ClientAppInfo,
    private val subMerchantInfo: SubMerchantInfo?,
    private val deviceInfo: DeviceInfo,
    private val merchantData: MerchantData,
    private val isDelayedCapture: Boolean
) : ApiRequest, ApiCard, ApiEncryptionData, ApiTransaction, ApiInstalment, ApiPinPadInfo,
    ApiMagStripeData, ApiIccData {

    /**
     * clientAppInfo is returned as is, with no copy or wrapping, because ClientAppInfo is itself
     * an ApiAppInfo; merchantInfo and sponsoredMerchantInfo below work the same way.
     */
    override val appInfo: ApiAppInfo
        get() = clientAppInfo

    /**
     * The when has no else branch, so a new AuthenticationMethodEnum value will not compile until
     * it is mapped here.
     */
    override val authenticationMode: ApiAuthenticationModeEnum
        get() = when (paymentRequestData.authenticationData.authenticationMode) {
            AuthenticationMethodEnum.BYPASS -> ApiAuthenticationModeEnum.BYPASS
            AuthenticationMethodEnum.OFFLINE_PIN -> ApiAuthenticationModeEnum.OFFLINE_PIN
            AuthenticationMethodEnum.ONLINE_PIN -> ApiAuthenticationModeEnum.ONLINE_PIN
            AuthenticationMethodEnum.PAPER_SIGNATURE -> ApiAuthenticationModeEnum.PAPER_SIGNATURE
            AuthenticationMethodEnum.SIGNATURE_CAPTURE -> ApiAuthenticationModeEnum.SIGNATURE_CAPTURE
        }

    override val amount: String
        get() = paymentRequestData.transactionDetail.amount

    override val cardHolderName: String
        get() = paymentRequestData.cardHolderName

    /**
     * This throws unless iccData is present; it is meant to be read through the iccData accessor,
     * which returns null in that case.
     */
    override val emvData: String
        get() = paymentRequestData.iccData?.emvRelatedData ?: throw IllegalStateException("IccData can't be null")

    override val encryptedData: String
        get() = paymentRequestData.authenticationData.encryptionData?.encryptedData ?: throw IllegalStateException("Encryption Data can't be null")

    override val encryptedKey: String
        get() = paymentRequestData.authenticationData.encryptionData?.encryptedKey ?: throw IllegalStateException("Encryption Data can't be null")

    /**
     * The null check runs before the mapping, so a missing encryption section throws rather than
     * falling through. The names are not all copied one to one: EnvelopedData maps to
     * ENVELOPE_DATA.
     */
    override val encryptionContentType: ApiEncryptionContentTypeEnum
        get() = when (paymentRequestData.authenticationData.encryptionData?.encryptionContentType
            ?: throw IllegalStateException("Encryption Data can't be null")) {
            ContentTypeEnum.PlainData -> ApiEncryptionContentTypeEnum.PLAIN_DATA
            ContentTypeEnum.SignedData -> ApiEncryptionContentTypeEnum.SIGNED_DATA
            ContentTypeEnum.EnvelopedData -> ApiEncryptionContentTypeEnum.ENVELOPE_DATA
            ContentTypeEnum.DigestedData -> ApiEncryptionContentTypeEnum.DIGESTED_DATA
            ContentTypeEnum.EncryptedData -> ApiEncryptionContentTypeEnum.ENCRYPTED_DATA
            ContentTypeEnum.AuthenticatedData -> ApiEncryptionContentTypeEnum.AUTHENTICATED_DATA
        }

    /**
     * This returns the same object viewed as ApiEncryptionData. It is non-null exactly when
     * encryptedData, encryptedKey, keyDerivationId and encryptionContentType can be read without
     * throwing.
     */
    override val encryptionData: ApiEncryptionData?
        get() {
            return if (paymentRequestData.authenticationData.encryptionData != null) {
                this
            } else {
                null
            }
        }

    /**
     * This is an exhaustive mapping with no fallback; PICC_MAG is carried through as its own
     * combined mode.
     */
    override val entryMode: ApiEntryModeEnum
        get() = when (paymentRequestData.cardDataEntryMode) {
            EntryModeEnum.ICC -> ApiEntryModeEnum.ICC
            EntryModeEnum.PICC -> ApiEntryModeEnum.PICC
            EntryModeEnum.MAG -> ApiEntryModeEnum.MAG
            EntryModeEnum.PICC_MAG -> ApiEntryModeEnum.PICC_MAG
        }

    override val expiryDate: String
        get() = paymentRequestData.expiryDate

    /**
     * This is non-null exactly when emvData and iccTrack2 can be read safely.
     */
    override val iccData: ApiIccData?
        get() {
            return if (paymentRequestData.iccData != null) {
                this
            } else {
                null
            }
        }

    override val iccTrack2: String
        get() = paymentRequestData.iccData?.track2 ?: throw IllegalStateException("IccData can't be null")

    override val initiatorId: String
        get() = paymentRequestData.transactionDetail.initiatorId

    /**
     * This is non-null exactly when total and hasInterest can be read without throwing.
     */
    override val installment: ApiInstalment?
        get() {
            return if (paymentRequestData.transactionDetail.instalmentData != null) {
                this
            } else {
                null
            }
        }

    override val keyDerivationId: String
        get() = paymentRequestData.authenticationData.encryptionData?.keyDerivationId ?: throw IllegalStateException("Encryption Data can't be null")

    /**
     * This is non-null exactly when the three mag tracks can be read; securityCode is nullable and
     * never throws.
     */
    override val magStripeData: ApiMagStripeData?
        get() {
            return if (paymentRequestData.magStripeData != null) {
                this
            } else {
                null
            }
        }

    override val magTrack1: String
        get() = paymentRequestData.magStripeData?.track1 ?: throw IllegalStateException("MagStripeData can't be null")

    override val magTrack2: String
        get() = paymentRequestData.magStripeData?.track2 ?: throw IllegalStateException("MagStripeData can't be null")

    override val magTrack3: String
        get() = paymentRequestData.magStripeData?.track3 ?: throw IllegalStateException("MagStripeData can't be null")

    override val manufacturer: String
        get() = deviceInfo.manufacturer

    override val merchantInfo: ApiMerchantInfo
        get() = merchantData

    override val model: String
        get() = deviceInfo.model

    override val orderId: String
        get() = paymentRequestData.transactionDetail.orderId

    override val pan: String
        get() = paymentRequestData.pan

    /**
     * The device kind is joined with the SDK version. For example, isPos true with sdkVersion 4.1
     * gives "POS-ANDROID|SDK v4.1", and isPos false gives "PINPAD|SDK v4.1".
     */
    override val platformName: String
        get() = "${if (deviceInfo.isPos) POS_PLATFORM_NAME else PINPAD_PLATFORM_NAME}|SDK v${deviceInfo.sdkVersion}"

    /**
     * Unlike the track getters, this yields null when magStripeData is absent instead of throwing.
     */
    override val securityCode: String?
        get() = paymentRequestData.magStripeData?.securityCode

    override val sequenceNumber: String
        get() = paymentRequestData.sequenceNumber

    override val serialNumber: String
        get() = deviceInfo.serialNumber

    override val sponsoredMerchantInfo: ApiSponsoredMerchantInfo?
        get() = subMerchantInfo

    /**
     * The number of parcels comes from instalmentData and throws when it is absent.
     */
    override val total: Int
        get() = paymentRequestData.transactionDetail.instalmentData?.numberOfParcels ?: throw IllegalStateException("InstalmentData can't be null")

    /**
     * This is a function rather than a property, but it keeps the same rule: it throws without
     * instalmentData.
     */
    override fun hasInterest(): Boolean {
        return paymentRequestData.transactionDetail.instalmentData?.withInterest ?: throw IllegalStateException("InstalmentData can't be null")
    }

    override val isFallbackEnabled: Boolean
        get() = paymentRequestData.transactionDetail.isFallback

    /**
     * This is the inverse of the constructor flag, so a delayed-capture request reports
     * isToCapture as false.
     */
    override val isToCapture: Boolean
        get() = !isDelayedCapture

    /**
     * The channel is set to "MPOS" only for non-POS devices; a POS device sends null.
     */
    override val transactionChannel: String?
        get() {
            return if (!deviceInfo.isPos) {
                PINPAD_TRANSACTION_CHANNEL
            } else {
                null
            }
        }

    /**
     * Only debit, credit and voucher have API equivalents here.
     */
    override val transactionType: ApiTransactionTypeEnum
        get() {
            return when (paymentRequestData.transactionDetail.transactionType) {
                TypeOfTransactionEnum.DEBIT -> ApiTransactionTypeEnum.DEBIT
                TypeOfTransactionEnum.CREDIT -> ApiTransactionTypeEnum.CREDIT
                TypeOfTransactionEnum.VOUCHER -> ApiTransactionTypeEnum.VOUCHER
                // PIX and INSTANT_PAYMENT are listed explicitly so the when stays exhaustive, but
                // reading transactionType for either one throws.
                TypeOfTransactionEnum.PIX,
                TypeOfTransactionEnum.INSTANT_PAYMENT -> throw IllegalStateException("Instant payment not supported for this API")
            }
        }

    /**
     * The version number reported to the API is the device OS version, not the SDK version used in
     * platformName.
     */
    override val versionNumber: String
        get() = deviceInfo.osVersion

    /**
     * The card, pinPadInfo and transaction views are always this object, so they never return
     * null.
     */
    override val card: ApiCard
        get() = this

    override val pinPadInfo: ApiPinPadInfo
        get() = this

    override val transaction: ApiTransaction
        get() = this

    /**
     * These strings are the fixed values used by platformName and transactionChannel.
     */
    companion object {
        private const val PINPAD_TRANSACTION_CHANNEL = "MPOS"
        private const val POS_PLATFORM_NAME = "POS-ANDROID"
        private const val PINPAD_PLATFORM_NAME = "PINPAD"
    }
}
