/*
 * Turns card data from a pinpad or a POS read into payment, capture, reversal and cancellation
 * requests, and applies the results to a TransactionObject. Each operation has an inner class with
 * two parts: mapper methods that build the outgoing request, and onComplete/onError/onAbort
 * handlers that the providers' lambdas route results to. Every handler counts down the shared
 * doneExecution latch, so one call can wait for one outcome per round. Results are passed back
 * through shared mutable state: responseCodeEnum, messageFromAuthorize, the inherited success
 * flag, and fields of the passed TransactionObject or of the inner instance (authThrowable,
 * actionCode).
 */
package stone.providers

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.PaymentInfo
import br.com.calnolio.payment.domain.enums.AuthMethodEnum
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationSendEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.CancelTransactionStatus
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result as CancellationResult
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureSendEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.CaptureTransactionStatus
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.Result as CaptureResult
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentSendEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.Result as PaymentResult
import java.net.UnknownHostException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.text.ParseException
import java.text.SimpleDateFormat
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import stone.application.enums.CardBrandEnum
import stone.application.enums.EntryMode
import stone.application.enums.ErrorsEnum
import stone.application.enums.TransactionStatusEnum
import stone.application.xml.enums.ContentTypeEnum
import stone.application.xml.enums.InstalmentTypeEnum
import stone.application.xml.enums.ResponseCodeEnum
import stone.database.transaction.TransactionObject
import stone.providers.commands.gcr.GcrResponseCommand
import stone.providers.commands.goc.GocResponseCommand
import stone.providers.commands.gpn.GpnResponseCommand
import stone.providers.model.auth.cancel.CancellationApiRequest
import stone.providers.model.auth.cancel.DeviceInfo
import stone.providers.model.auth.cancel.MerchantInfo
import stone.providers.model.auth.cancel.TransactionInfo
import stone.providers.model.auth.capture.CaptureApiRequest
import stone.providers.model.auth.payment.AuthenticationData
import stone.providers.model.auth.payment.AuthenticationMethodEnum
import stone.providers.model.auth.payment.ClientAppInfo
import stone.providers.model.auth.payment.EncryptionData
import stone.providers.model.auth.payment.EntryModeEnum
import stone.providers.model.auth.payment.IccData
import stone.providers.model.auth.payment.InstalmentData
import stone.providers.model.auth.payment.MagStripeData
import stone.providers.model.auth.payment.MerchantData
import stone.providers.model.auth.payment.MobileDataInfo
import stone.providers.model.auth.payment.NetworkUsage
import stone.providers.model.auth.payment.PaymentApiRequest
import stone.providers.model.auth.payment.PaymentRequestData
import stone.providers.model.auth.payment.SubMerchantInfo
import stone.providers.model.auth.payment.TransactionDetail
import stone.providers.model.auth.revert.CancellationReason
import stone.providers.model.auth.revert.ReversionApiRequest
import stone.repository.transaction.TransactionRepository
import stone.user.UserModel
import stone.utils.CacheHelper
import stone.utils.DateUtils
import stone.utils.PinpadObject
import stone.utils.SelveTixDevice
import stone.utils.ResettableCountDownLatch
import stone.utils.Stone
import stone.utils.StopWatch
import stone.utils.TransactionParseUtil
import stone.utils.extensions.decryptedEmvData
import stone.utils.extensions.decryptedExpirationDate
import stone.utils.extensions.decryptedFirstTrack
import stone.utils.extensions.decryptedKeySerialNumber
import stone.utils.extensions.decryptedPanCard
import stone.utils.extensions.decryptedPinBlk
import stone.utils.extensions.decryptedSecondTrack
import stone.utils.extensions.decryptedThirdTrack
import stone.utils.extensions.isTransactionError

abstract class BaseAuthProvider : BaseProvider {
    /**
     * Holds the message from the last successful payment result. onComplete sets it only on the
     * Success path, so it keeps its earlier value after a rejection, an error or an abort.
     */
    var messageFromAuthorize: String? = null

    /**
     * Set only by successful Capture and Cancellation results. Reading it before either has run
     * throws UninitializedPropertyAccessException, and an Error result leaves it unchanged.
     */
    lateinit var responseCodeEnum: ResponseCodeEnum

    /**
     * Starts at a count of one, and each result handler counts it down. It is a var marked
     * volatile, so a new latch assigned for another round is seen by callback threads.
     */
    @Volatile
    var doneExecution: ResettableCountDownLatch = ResettableCountDownLatch(1)

    companion object {
        // getClientAppInfo uses both limits. The package name keeps its last 35 characters, and
        // the app name is cut so that it plus the version name fit in 33.
        private const val MAX_IDENTIFICATION_SIZE = 35
        private const val MAX_SHORTNAME_SIZE = 33

        // Reversion.onComplete treats these two declined reasons as a separate case. There, the
        // local try count decides whether the transaction is marked reversed.
        private const val INVALID_TRANSACTION_CODE = "9102"

        private const val NOT_FOUND_TRANSACTION_CODE = "9114"

        // One shared formatter. Request mappers parse date + "T" + time with it, so a value that
        // does not fit this pattern makes them throw ParseException.
        @SuppressLint("SimpleDateFormat")
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        private val logger: Logger = LoggerFactory.getLogger("BaseAuthProvider")
    }

    /**
     * javaClass gives the runtime class, so a subclass logs under its own full name.
     */
    override val tag: String = javaClass.name
    /**
     * Payment.onComplete reads the elapsed time from this into timeToPassTransaction. The third
     * constructor can replace it.
     */
    var stopWatch = StopWatch()

    /**
     * Sent as the SDK version in payment device info. Only the third constructor overrides this
     * default.
     */
    private var buildVersion = "4.11.6"
    /**
     * Supplies the model, serial and firmware data for POS payments, reversals and cancellations.
     */
    private val selveTixDevice: SelveTixDevice

    /**
     * Uses the device from Stone and keeps the default stopWatch and buildVersion.
     */
    constructor(context: Context) : super(context) {
        selveTixDevice = Stone.getSelveTixDevice()
    }

    constructor(context: Context, userModel: UserModel) : super(context, userModel) {
        selveTixDevice = Stone.getSelveTixDevice()
    }

    /**
     * This is the only constructor that takes stopWatch, buildVersion and selveTixDevice as
     * arguments. The others read the device from Stone and keep the default version.
     */
    constructor(
        context: Context,
        stopWatch: StopWatch,
        cacheHelper: CacheHelper,
        transactionRepository: TransactionRepository,
        buildVersion: String,
        selveTixDevice: SelveTixDevice,
    ) : super(context, cacheHelper, transactionRepository) {
        this.stopWatch = stopWatch
        this.buildVersion = buildVersion
        this.selveTixDevice = selveTixDevice
    }

    /**
     * Handles one payment. The constructor's transactionObject is the one that results are written
     * into and that fromPosDataToPaymentRequestMapper reads.
     */
    inner class Payment constructor(private val transactionObject: TransactionObject) {
        /**
         * The getter builds a new lambda on each read. The lambda drops the send event and passes
         * only the result to onComplete.
         */
        val onCompleteProvider get() = { result: PaymentResult, _: PaymentSendEvent -> onComplete(result) }

        val onErrorProvider get() = { throwable: Throwable, _: PaymentSendEvent -> onError(throwable) }

        val onAbortProvider: (PaymentSendEvent) -> Unit get() = { onAbort() }

        var authThrowable: Throwable? = null
        var reason: String? = null

        /**
         * Counts down without setting authThrowable, so after an abort authThrowable stays null.
         */
        internal fun onAbort() {
            doneExecution.countDown()
        }

        /**
         * Writes the outcome into transactionObject, then counts down once. On a pending-error
         * status or an Error result, that happens through setAuthThrowableAndFreeThread.
         */
        internal fun onComplete(result: PaymentResult) {
            logger.trace("PaymentApi.onComplete(result = {}", result)
            transactionObject.timeToPassTransaction = stopWatch.stopCountAndGetTime()
            // The elapsed time is already stored above, so it is kept even when the result is
            // ignored here. If the current status already counts as a transaction error, none of
            // the result is applied.
            if (transactionObject.transactionStatus.isTransactionError()) {
                setAuthThrowableAndFreeThread(Exception("Pending reversion"))
                return
            }

            // A rejection sets REJECTED and adds ACCEPTOR_REJECTION to errorsList before the latch
            // is released.
            if (result is PaymentResult.Error) {
                transactionObject.transactionStatus = TransactionStatusEnum.REJECTED
                errorsList.add(ErrorsEnum.ACCEPTOR_REJECTION)
                setAuthThrowableAndFreeThread(Exception("Transaction rejected"))
                return
            }

            // Any result that is not Error is taken as Success here. Result fields are copied over
            // as they are, and nulls included.
            val data = (result as PaymentResult.Success).paymentData
            transactionObject.acquirerTransactionKey = data.acquirerTransactionKey
            transactionObject.authorizationCode = data.authorizationCode
            transactionObject.iccRelatedData = data.iccRelatedData
            transactionObject.transactionReference = data.transactionReference
            transactionObject.actionCode = data.reason
            messageFromAuthorize = data.message
            // Each ';'-separated part becomes a qualifier.
            setQualifierIfNeeded(data.qualifier)
            // A null reason is passed as "". The returned pair holds the status first and the
            // command action code second.
            val transactionStatusAndActionCode =
                TransactionParseUtil.getTransactionStatusAndCommandActionCode(
                    data.authTransactionStatus.toResponseCodeEnum(),
                    data.reason ?: ""
                )
            // The status must be assigned before setBalanceIfNeeded runs, because that check reads
            // the new status and not the one from before this result.
            transactionObject.transactionStatus =
                transactionStatusAndActionCode.first
            transactionObject.commandActionCode = transactionStatusAndActionCode.second
            // Balance is kept only for an approved transaction with one of the brands listed in
            // isTicket. Otherwise the balance field is left as it was.
            setBalanceIfNeeded(data.accountBalance)
            setCardBrandNameIfNeeded(data.cardBrandName)

            doneExecution.countDown()
        }

        /**
         * Replaces any failure with an UnknownHostException that carries only the original
         * message. The cause and its type are not kept.
         */
        internal fun onError(throwable: Throwable) {
            setAuthThrowableAndFreeThread(UnknownHostException(throwable.message))
        }

        /**
         * Stores the failure before counting down, so anything read after the latch is released
         * already sees it.
         */
        private fun setAuthThrowableAndFreeThread(authThrowable: Throwable) {
            this.authThrowable = authThrowable
            doneExecution.countDown()
        }

        /**
         * For example, an approved transaction with one of the listed brands stores the given
         * balance, which may be null. A declined one leaves the field unchanged.
         */
        private fun setBalanceIfNeeded(balance: String?) {
            if (transactionObject.cardBrand.isTicket() && transactionObject.transactionStatus
                    .hasApproval()
            ) {
                transactionObject.balance = balance
            }
        }

        /**
         * For example, "visa" becomes "VISA", while null or "" leave cardBrandName unchanged.
         */
        private fun setCardBrandNameIfNeeded(cardBrandName: String?) {
            if (!cardBrandName.isNullOrEmpty()) {
                transactionObject.cardBrandName = cardBrandName.uppercase()
            }
        }

        /**
         * For example, "A;B" adds "A" and then "B", and null adds nothing. An empty string splits
         * to one empty part, so addQualifier("") is called once.
         */
        private fun setQualifierIfNeeded(qualifiers: String?) {
            qualifiers?.split(';')?.forEach {
                transactionObject.addQualifier(it)
            }
        }


        private fun TransactionStatusEnum.hasApproval(): Boolean {
            return when (this) {
                TransactionStatusEnum.APPROVED -> true
                else -> false
            }
        }

        /**
         * Trims spaces and control characters (anything at or below ' ') from both ends, and null
         * becomes "". For example, " ;123? " gives ";123?".
         */
        private fun validateTrackData(track: String?): String {
            return track?.trim { it <= ' ' } ?: ""
        }

        /**
         * Only the four brands listed here count, and every other brand returns false.
         */
        private fun CardBrandEnum.isTicket(): Boolean {
            return when (this) {
                CardBrandEnum.TICKET,
                CardBrandEnum.ALELO,
                CardBrandEnum.SODEXO,
                CardBrandEnum.VR -> true
                else -> false
            }
        }

        /**
         * Builds the payment request from decrypted pinpad command data. The transactionObject
         * parameter hides the Payment's own field, so the transaction data comes from the
         * argument. A null gcrResponseCommand fails at the entry-mode mapping with
         * IllegalStateException. That means the later !! on it is reached only when it is
         * non-null.
         */
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class
        )
        fun fromPinpadDataToPaymentApiRequestMapper(
            pinpadObject: PinpadObject,
            gcrResponseCommand: GcrResponseCommand?,
            gocResponseCommand: GocResponseCommand?,
            gpnResponseCommand: GpnResponseCommand?,
            transactionObject: TransactionObject,
        ): PaymentApiRequest {

            // The GOC block wins only when it reports an online PIN. Otherwise, a present GPN
            // command supplies the PIN block, even when a GOC command exists. The KSN below
            // follows the same order, so both come from the same command.
            val pinBlock = when {
                gocResponseCommand != null && gocResponseCommand.isPinOnline -> gocResponseCommand.decryptedPinBlk
                gpnResponseCommand != null -> gpnResponseCommand.decryptedPinBlk
                else -> null
            }
            val ksn = when {
                gocResponseCommand != null && gocResponseCommand.isPinOnline -> gocResponseCommand.decryptedKeySerialNumber
                gpnResponseCommand != null -> gpnResponseCommand.decryptedKeySerialNumber
                else -> null
            }
            // Any non-empty KSN or PIN block makes this ONLINE_PIN. Having neither, including no
            // PIN at all, gives OFFLINE_PIN.
            val authenticationMethod = when {
                !ksn.isNullOrEmpty() || !pinBlock.isNullOrEmpty() -> AuthenticationMethodEnum.ONLINE_PIN
                else -> AuthenticationMethodEnum.OFFLINE_PIN
            }

            // A null command or entry mode also reaches else and throws.
            val entryModeEnum = gcrResponseCommand?.entryMode.let {
                when (it) {
                    EntryMode.MAGNETIC_STRIPE -> EntryModeEnum.MAG
                    EntryMode.CONTACTLESS_MAG -> EntryModeEnum.PICC_MAG
                    EntryMode.CHIP_N_PIN -> EntryModeEnum.ICC
                    EntryMode.CONTACTLESS -> EntryModeEnum.PICC
                    else -> throw IllegalStateException("UNKNOWN CardEntryMode")
                }
            }

            // Built only for online PIN. With a 20-character KSN, keyDerivationId gets characters
            // 0–9 and encryptedKey gets 10–19. With a 15-character KSN, keyDerivationId gets the
            // first 10 and encryptedKey is "".
            val encryptionData = if (authenticationMethod == AuthenticationMethodEnum.ONLINE_PIN)
                EncryptionData(
                    encryptionContentType = ContentTypeEnum.EncryptedData,
                    keyDerivationId = ksn?.take(10) ?: "",
                    encryptedKey = if ((ksn?.length ?: 0) >= 20) ksn?.substring(10, 20) ?: "" else "",
                    encryptedData = pinBlock ?: ""
                ) else null

            // The decrypted second track goes into both magStripeData and iccData, whatever the
            // entry mode. Instalment counts map 1 to 0 and keep any other count, so 3 stays 3.
            val data = PaymentRequestData(
                pan = gcrResponseCommand?.decryptedPanCard ?: "",
                expiryDate = gcrResponseCommand?.decryptedExpirationDate ?: "",
                sequenceNumber = transactionObject.cardSequenceNumber,
                cardHolderName = gcrResponseCommand!!.cardHolderName ?: "",
                cardDataEntryMode = entryModeEnum,
                magStripeData = MagStripeData(
                    track1 = validateTrackData(gcrResponseCommand.decryptedFirstTrack),
                    track2 = validateTrackData(gcrResponseCommand.decryptedSecondTrack),
                    track3 = validateTrackData(gcrResponseCommand.decryptedThirdTrack)
                ),
                iccData = IccData(
                    track2 = validateTrackData(gcrResponseCommand.decryptedSecondTrack),
                    emvRelatedData = gocResponseCommand?.decryptedEmvData ?: ""
                ),
                authenticationData = AuthenticationData(
                    authenticationMode = authenticationMethod,
                    encryptionData = encryptionData
                ),
                transactionDetail = TransactionDetail(
                    id = transactionObject.idFromBase,
                    isFallback = transactionObject.isFallbackTransaction,
                    transactionType = transactionObject.typeOfTransactionEnum,
                    amount = transactionObject.amount,
                    initiatorId = transactionObject.initiatorTransactionKey,
                    orderId = "",
                    instalmentData = InstalmentData(
                        numberOfParcels = if (transactionObject.instalmentTransaction.count == 1) 0 else transactionObject.instalmentTransaction.count,
                        withInterest = transactionObject.instalmentTransaction.interest
                    ),
                    brandEnum = transactionObject.cardBrand
                )
            )

            // DeviceInfo is filled by position, starting from buildVersion. The platform string
            // joins the Android SDK level and the pinpad spec version, for example "33|2.0". A
            // null spec version appears as "null" there, because string templates print it.
            return PaymentApiRequest(
                paymentRequestData = data,
                clientAppInfo = getClientAppInfo(),
                subMerchantInfo = SubMerchantInfo(
                    city = transactionObject.subMerchantCity,
                    postalAddress = transactionObject.subMerchantPostalAddress,
                    streetName = transactionObject.subMerchantAddress,
                    taxIdentificationNumber = transactionObject.subMerchantTaxIdentificationNumber,
                    registeredIdentifier = transactionObject.subMerchantRegisteredIdentifier,
                    merchantCategoryCode = transactionObject.subMerchantCategoryCode,
                ),
                deviceInfo = stone.providers.model.auth.payment.DeviceInfo(
                    buildVersion,
                    MobileDataInfo(),
                    null,
                    null,
                    null,
                    NetworkUsage(),
                    null,
                    pinpadObject.manufacter ?: "",
                    pinpadObject.simpleName ?: "",
                    pinpadObject.serialNumber ?: "",
                    pinpadObject.specificationVersion ?: "",
                    "${Build.VERSION.SDK_INT}|${pinpadObject.specificationVersion}",
                    false
                ),
                merchantData = MerchantData(
                    shortName = transactionObject.shortName ?: "",
                    id = transactionObject.saleAffiliationKey ?: ""
                ),
                isDelayedCapture = !transactionObject.isCapture
            )
        }

        /**
         * Builds the payment request from a POS read and takes the transaction data from this
         * Payment's transactionObject. A capture mode not listed below throws
         * IllegalStateException.
         */
        fun fromPosDataToPaymentRequestMapper(paymentInfo: PaymentInfo): PaymentApiRequest {
            val entryModeEnum = paymentInfo.cardEntryMode.let {
                when (it) {
                    CardInfo.CaptureModeEnum.PICC_MAG -> EntryModeEnum.PICC_MAG
                    CardInfo.CaptureModeEnum.PICC -> EntryModeEnum.PICC
                    CardInfo.CaptureModeEnum.MAG -> EntryModeEnum.MAG
                    CardInfo.CaptureModeEnum.ICC -> EntryModeEnum.ICC
                    else -> throw IllegalStateException("UNKNOWN CardEntryMode")
                }
            }

            // ON_DEVICE and OFFLINE both map to OFFLINE_PIN. Any other value throws
            // IllegalStateException with its name.
            val authenticationModeEnum = paymentInfo.authMethodEnum.let {
                when (it) {
                    AuthMethodEnum.BYPASS -> AuthenticationMethodEnum.BYPASS
                    AuthMethodEnum.SIGNATURE -> AuthenticationMethodEnum.SIGNATURE_CAPTURE
                    AuthMethodEnum.ON_DEVICE, AuthMethodEnum.OFFLINE -> AuthenticationMethodEnum.OFFLINE_PIN
                    AuthMethodEnum.ONLINE -> AuthenticationMethodEnum.ONLINE_PIN
                    else -> throw IllegalStateException("Invalid AuthenticationModeEnum: ${paymentInfo.authMethodEnum!!.name}")
                }
            }

            // For online PIN, the KSN must be at least 20 characters or substring throws. Its
            // first 10 characters go to keyDerivationId and the next 10 to encryptedKey. For other
            // methods, the whole KSN is sent as keyDerivationId, with an empty key and PIN.
            val isOnlinePin = authenticationModeEnum == AuthenticationMethodEnum.ONLINE_PIN
            val keySerialNumber = if (isOnlinePin) paymentInfo.ksn?.substring(0, 10)
                ?: "" else paymentInfo.ksn ?: ""
            val deviceSerial = if (isOnlinePin) paymentInfo.ksn?.substring(10, 20)
                ?: "" else ""
            val encryptedPin = if (isOnlinePin) paymentInfo.encryptedPin ?: "" else ""

            // Unlike the pinpad mapper, this path always sends encryption data, even when the PIN
            // is not online.
            val encryptionData = EncryptionData(
                encryptionContentType = ContentTypeEnum.EncryptedData,
                keyDerivationId = keySerialNumber,
                encryptedKey = deviceSerial,
                encryptedData = encryptedPin
            )

            // magStripeData turns null tracks into "". iccData gets track2 and iccRelatedData as
            // they are, including null.
            val data = PaymentRequestData(
                pan = paymentInfo.cardPan ?: "",
                expiryDate = paymentInfo.cardExpireDate ?: "",
                sequenceNumber = paymentInfo.cardSequenceNumber ?: "",
                cardHolderName = paymentInfo.cardHolderName ?: "",
                cardDataEntryMode = entryModeEnum,
                magStripeData = MagStripeData(
                    securityCode = paymentInfo.cvv,
                    track1 = paymentInfo.cardTrack1Data ?: "",
                    track2 = paymentInfo.cardTrack2Data ?: "",
                    track3 = paymentInfo.cardTrack3Data ?: "",
                ),
                iccData = IccData(
                    track2 = paymentInfo.cardTrack2Data,
                    emvRelatedData = paymentInfo.iccRelatedData
                ),
                authenticationData = AuthenticationData(
                    authenticationMode = authenticationModeEnum,
                    encryptionData = encryptionData
                ),
                transactionDetail = TransactionDetail(
                    id = transactionObject.idFromBase,
                    isFallback = transactionObject.isFallbackTransaction,
                    transactionType = transactionObject.typeOfTransactionEnum,
                    amount = transactionObject.amount,
                    initiatorId = transactionObject.initiatorTransactionKey,
                    orderId = "",
                    instalmentData = InstalmentData(
                        numberOfParcels = if (paymentInfo.getInstalmentTypeEnum() == InstalmentTypeEnum.None) 0 else paymentInfo.installmentsCount,
                        withInterest = paymentInfo.getInstalmentTypeEnum() == InstalmentTypeEnum.Issuer
                    ),
                    brandEnum = transactionObject.cardBrand
                )
            )

            // A null device info leaves model, serial, manufacturer and platform as empty strings.
            val selveTixDeviceInfo = selveTixDevice.selveTixDeviceInfo

            return PaymentApiRequest(
                paymentRequestData = data,
                clientAppInfo = getClientAppInfo(),
                subMerchantInfo = SubMerchantInfo(
                    city = transactionObject.subMerchantCity,
                    postalAddress = transactionObject.subMerchantPostalAddress,
                    streetName = transactionObject.subMerchantAddress,
                    taxIdentificationNumber = transactionObject.subMerchantTaxIdentificationNumber,
                    registeredIdentifier = transactionObject.subMerchantRegisteredIdentifier,
                    merchantCategoryCode = transactionObject.subMerchantCategoryCode,
                ),
                deviceInfo = stone.providers.model.auth.payment.DeviceInfo(
                    sdkVersion = buildVersion,
                    mobileDataInfo = MobileDataInfo(),
                    networkUsage = NetworkUsage(),
                    model = selveTixDeviceInfo?.fullDeviceName ?: "",
                    serialNumber = selveTixDeviceInfo?.serialNumber ?: "",
                    manufacturer = selveTixDeviceInfo?.manufacturerName ?: "",
                    platformVersion = selveTixDeviceInfo?.firmwareVersion ?: "",
                    osVersion = "",
                    connectionTypeEnum = null,
                    carrierName = null,
                    simSerialNumber = null,
                    batteryPercentage = null
                ),
                merchantData = MerchantData(
                    shortName = transactionObject.shortName ?: "",
                    id = transactionObject.saleAffiliationKey ?: ""
                ),
                isDelayedCapture = !transactionObject.isCapture
            )
        }

        /**
         * For example, a version "1.2.3" leaves 28 characters for the app name. A version name
         * over 33 characters makes the take count negative, and take throws
         * IllegalArgumentException for that.
         */
        private fun getClientAppInfo(): ClientAppInfo {
            return ClientAppInfo(
                appName = clientAppName.take(MAX_SHORTNAME_SIZE - clientAppVersionName.length),
                packageName = clientPackageName.takeLast(MAX_IDENTIFICATION_SIZE),
                version = clientAppVersionName
            )
        }

        /**
         * Only the exact strings "NONE" and "MCHT" are matched, and anything else, including null,
         * counts as Issuer. For the request, None gives 0 parcels. Merchant sends the count
         * without interest, and Issuer sends it with interest.
         */
        private fun PaymentInfo.getInstalmentTypeEnum(): InstalmentTypeEnum {
            return when (installmentsType) {
                "NONE" -> InstalmentTypeEnum.None
                "MCHT" -> InstalmentTypeEnum.Merchant
                else -> InstalmentTypeEnum.Issuer
            }
        }
    }

    /**
     * Handles a capture result. The outcome comes back only through responseCodeEnum, and an error
     * or abort just logs and releases the latch.
     */
    open inner class Capture {
        val onCompleteProvider get() = { result: CaptureResult, _: CaptureSendEvent -> onComplete(result) }

        val onErrorProvider get() = { throwable: Throwable, _: CaptureSendEvent -> onError(throwable) }

        val onAbortProvider get() = { _: CaptureSendEvent -> onAbort() }

        /**
         * An Error result leaves responseCodeEnum unset, or at its earlier value, so callers
         * cannot tell it apart from a stale one by that field alone.
         */
        internal fun onComplete(result: CaptureResult) {
            if (result is CaptureResult.Error) {
                result.let {
                    logger.error(tag, "${it.reason} : ${it.additionalInfo}")
                }

                doneExecution.countDown()
                return
            }

            // The when covers all four statuses, and NO_RSPN_TAG counts as a technical error.
            val response = (result as CaptureResult.Success).captureData
            responseCodeEnum = when (response.captureTransactionStatus) {
                CaptureTransactionStatus.APPROVED -> ResponseCodeEnum.Approved
                CaptureTransactionStatus.DECLINED -> ResponseCodeEnum.Declined
                CaptureTransactionStatus.TECHNICAL_ERROR -> ResponseCodeEnum.TechnicalError
                CaptureTransactionStatus.NO_RSPN_TAG -> ResponseCodeEnum.TechnicalError
            }
            doneExecution.countDown()
        }

        /**
         * Logs the failure and releases the latch. Nothing about the failure is stored.
         */
        internal fun onError(throwable: Throwable) {
            logger.error(tag, throwable.message, throwable)
            doneExecution.countDown()
        }

        internal fun onAbort() {
            doneExecution.countDown()
        }


        /**
         * Uses the acquirer key when there is one and otherwise falls back to the initiator key.
         */
        fun fromTransactionObjectToCaptureApiRequest(transactionObject: TransactionObject): CaptureApiRequest {
            return CaptureApiRequest(
                merchantInfo = stone.providers.model.auth.capture.MerchantInfo(
                    id = transactionObject.saleAffiliationKey ?: ""
                ),
                transactionInfo = stone.providers.model.auth.capture.TransactionInfo(
                    transactionKey = transactionObject.acquirerTransactionKey
                        ?: transactionObject.initiatorTransactionKey,
                    amount = transactionObject.amount
                )
            )
        }
    }

    /**
     * Handles a reversal. Results change the passed transaction's status and date, or the
     * inherited success flag.
     */
    open inner class Reversion {
        /**
         * Unlike the other providers, this is a function, because the lambda has to capture the
         * transaction that onComplete updates.
         */
        fun getOnCompleteProvider(transaction: TransactionObject) =
            { result: CancellationResult, _: CancellationSendEvent -> onComplete(result, transaction) }

        val onErrorProvider
            get() = { throwable: Throwable, _: CancellationSendEvent -> onError(throwable) }

        val onAbortProvider: (CancellationSendEvent) -> Unit get() = { onAbort() }

        /**
         * Matches statuses by name string, so a status with no branch, such as NO_RSPN_TAG, leaves
         * both the transaction and success unchanged. The latch is counted down after the when,
         * unless getReversionTryCount throws first.
         */
        internal fun onComplete(result: CancellationResult, transaction: TransactionObject) {
            if (result is CancellationResult.Error) {
                result.let {
                    logger.error(tag, "${it.reason} : ${it.additionalInfo}")
                }
            } else {
                val response = (result as CancellationResult.Success).cancelData
                when (response.cancelTransactionStatus.name) {
                    CancelTransactionStatus.APPROVED.name -> {
                        // An approved reversal stamps the current time as the cancellation date
                        // and marks the transaction REVERSED.
                        transaction.cancellationDate = DateUtils().now()
                        transaction.transactionStatus = TransactionStatusEnum.REVERSED
                    }

                    CancelTransactionStatus.TECHNICAL_ERROR.name -> {
                        success = false
                    }

                    // Only the two codes above get a retry-count check. Any other declined reason
                    // sets success to false.
                    CancelTransactionStatus.DECLINED.name -> {
                        when (response.responseReason) {
                            INVALID_TRANSACTION_CODE,
                            NOT_FOUND_TRANSACTION_CODE,
                            -> {
                                // transactionRepository must be set on this path, or reading it
                                // throws.
                                val count = transactionRepository.getReversionTryCount(transaction)
                                // From the tenth counted try on, the transaction is marked
                                // reversed locally. Below ten, nothing changes.
                                if (count >= 10) {
                                    transaction.cancellationDate = DateUtils().now()
                                    transaction.transactionStatus = TransactionStatusEnum.REVERSED
                                }
                            }

                            else -> success = false
                        }
                    }
                }
            }

            doneExecution.countDown()
        }

        /**
         * Logs and releases the latch. The transaction and success are left as they are.
         */
        internal fun onError(throwable: Throwable) {
            logger.error(tag, throwable.message, throwable)
            doneExecution.countDown()
        }

        internal fun onAbort() {
            doneExecution.countDown()
        }


        /**
         * JvmOverloads gives Java callers a one-argument form that uses SUSPECTED_MALFUNCTION. The
         * reversal always sends isCapture as true and keys on the initiator key.
         */
        @JvmOverloads
        @Throws(ParseException::class)
        fun fromTransactionObjectToReversionApiRequest(
            transactionObject: TransactionObject,
            reason: CancellationReason = CancellationReason.SUSPECTED_MALFUNCTION,
        ): ReversionApiRequest {

            // The choice is made with the device from Stone, but the values are read from this
            // instance's selveTixDevice, which the third constructor can set to a different
            // object. The else branch uses the Android Build fields and the fixed model "Mobile".
            val deviceInfo = if (Stone.getSelveTixDevice().isSelveTix) {
                stone.providers.model.auth.revert.DeviceInfo(
                    model = selveTixDevice.selveTixDeviceInfo?.serialNumber ?: "",
                    serialNumber = selveTixDevice.selveTixDeviceInfo?.manufacturerName
                        ?: "",
                    manufacturer = selveTixDevice.selveTixDeviceInfo?.manufacturerName
                        ?: ""
                )
            } else {
                stone.providers.model.auth.revert.DeviceInfo(
                    model = "Mobile",
                    serialNumber = Build.MANUFACTURER,
                    manufacturer = Build.MODEL
                )
            }

            // The date and time must join into the pattern of dateFormat, or the ParseException
            // goes to the caller.
            val transactionInfo = stone.providers.model.auth.revert.TransactionInfo(
                key = transactionObject.initiatorTransactionKey,
                isCapture = true,
                amount = transactionObject.amount,
                transactionDateTime = dateFormat.parse(transactionObject.date + "T" + transactionObject.time)
            )

            return ReversionApiRequest(
                transactionInfoData = transactionInfo,
                merchantInfoData = stone.providers.model.auth.revert.MerchantInfo(
                    id = transactionObject.saleAffiliationKey ?: ""
                ),
                deviceInfoData = deviceInfo,
                reason = reason
            )

        }
    }

    /**
     * Handles a cancellation. The status is returned through responseCodeEnum and the server's
     * reason through actionCode.
     */
    open inner class Cancellation {
        val onCompleteProvider
            get() = { result: CancellationResult, _: CancellationSendEvent -> onComplete(result) }

        val onErrorProvider
            get() = { throwable: Throwable, _: CancellationSendEvent -> onError(throwable) }

        val onAbortProvider: (CancellationSendEvent) -> Unit get() = { onAbort() }

        var actionCode: String? = null

        /**
         * An Error result leaves both responseCodeEnum and actionCode as they were. Each branch
         * counts the latch down once.
         */
        internal fun onComplete(result: CancellationResult) {
            if (result is CancellationResult.Error) {
                result.let {
                    logger.error(tag, "${it.reason} : ${it.additionalInfo}")
                }

                doneExecution.countDown()
            } else {
                val response = (result as CancellationResult.Success).cancelData
                // The when covers all four statuses, and NO_RSPN_TAG and TECHNICAL_ERROR both map
                // to TechnicalError.
                responseCodeEnum = when (response.cancelTransactionStatus) {
                    CancelTransactionStatus.APPROVED -> ResponseCodeEnum.Approved
                    CancelTransactionStatus.DECLINED -> ResponseCodeEnum.Declined
                    CancelTransactionStatus.TECHNICAL_ERROR,
                    CancelTransactionStatus.NO_RSPN_TAG,
                    -> ResponseCodeEnum.TechnicalError
                }

                // Stored for every successful response, approved or not, and may be null.
                actionCode = response.responseReason

                doneExecution.countDown()
            }
        }

        internal fun onError(throwable: Throwable) {
            logger.error(tag, throwable.message, throwable)
            doneExecution.countDown()
        }

        internal fun onAbort() {
            doneExecution.countDown()
        }

        /**
         * Builds the cancellation request with the acquirer key, or "" if there is none, and the
         * initiator key. Device info follows the same rule as reversal, and an unparseable date or
         * time throws ParseException.
         */
        @Throws(ParseException::class)
        fun fromTransactionObjectToCancellationApiRequest(transactionObject: TransactionObject): CancellationApiRequest {
            val deviceInfo = if (Stone.getSelveTixDevice().isSelveTix) {
                DeviceInfo(
                    model = selveTixDevice.selveTixDeviceInfo?.serialNumber ?: "",
                    serialNumber = selveTixDevice.selveTixDeviceInfo?.manufacturerName
                        ?: "",
                    manufacturer = selveTixDevice.selveTixDeviceInfo?.manufacturerName
                        ?: ""
                )
            } else {
                DeviceInfo(
                    model = "Mobile",
                    serialNumber = Build.MANUFACTURER,
                    manufacturer = Build.MODEL
                )
            }

            val transactionInfo = TransactionInfo(
                transactionKey = transactionObject.acquirerTransactionKey ?: "",
                initiatorTransactionKey = transactionObject.initiatorTransactionKey,
                isCapture = true,
                amount = transactionObject.amount,
                transactionDateTime = dateFormat.parse(transactionObject.date + "T" + transactionObject.time)
            )

            return CancellationApiRequest(
                merchantInfoData = MerchantInfo(
                    id = transactionObject.saleAffiliationKey ?: ""
                ),
                transactionInfoData = transactionInfo,
                deviceInfoData = deviceInfo
            )
        }
    }
}
