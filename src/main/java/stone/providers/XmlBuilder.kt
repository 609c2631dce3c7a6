/*
 * Builds the request objects for the authorisation, completion-advice and cancellation XML
 * messages, and wraps XmlUtils to turn them into XML text and back. Input comes from a
 * TransactionObject, the pinpad command responses (GCR, GOC, GPN), PinpadObject and Android build
 * values. Each create method builds a new object tree from the top down: first a Header with
 * protocol "2.0" and a message function, then the environment, then the transaction. Every nested
 * object is assigned before the property chain reaches into it. Card and PIN values are decrypted
 * here through extension functions. The PIN block and key serial number go through
 * generateCardholderIdentificationData, which picks online or offline PIN. Apart from the two
 * version strings and the constants, no state is kept between calls.
 */
package stone.providers

import android.os.Build

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException

import stone.application.enums.InstalmentTransactionEnum
import stone.application.xml.classes.AcceptorAuthorisationRequest
import stone.application.xml.classes.AcceptorAuthorisationRequestData
import stone.application.xml.classes.AcceptorCancellationAdvice
import stone.application.xml.classes.AcceptorCancellationAdviceData
import stone.application.xml.classes.AcceptorCompletionAdvice
import stone.application.xml.classes.AcceptorCompletionAdviceData
import stone.application.xml.classes.AuthenticationData
import stone.application.xml.classes.AuthorisationRequestData
import stone.application.xml.classes.CancellationAdviceData
import stone.application.xml.classes.CardData
import stone.application.xml.classes.CardSecurityCodeData
import stone.application.xml.classes.CardholderIdentificationData
import stone.application.xml.classes.CardholderOnLinePINData
import stone.application.xml.classes.CompletionAdviceData
import stone.application.xml.classes.ContextData
import stone.application.xml.classes.EncryptedContentData
import stone.application.xml.classes.EncryptedPINBlockData
import stone.application.xml.classes.EnvelopedDataData
import stone.application.xml.classes.Enviroment
import stone.application.xml.classes.GenericIdentification
import stone.application.xml.classes.Header
import stone.application.xml.classes.KekData
import stone.application.xml.classes.KekIdentificationData
import stone.application.xml.classes.MerchantData
import stone.application.xml.classes.OriginalTransactionData
import stone.application.xml.classes.PaymentContextData
import stone.application.xml.classes.PlainCardData
import stone.application.xml.classes.PoiData
import stone.application.xml.classes.RecipientData
import stone.application.xml.classes.RecurringTransactionData
import stone.application.xml.classes.SaleContextData
import stone.application.xml.classes.SponsoredMerchant
import stone.application.xml.classes.TrackData
import stone.application.xml.classes.TransactionData
import stone.application.xml.classes.TransactionDetailsData
import stone.application.xml.classes.TransactionIdentificationData
import stone.application.xml.enums.AccountTypeEnum
import stone.application.xml.enums.AuthenticationMethodCodeEnum
import stone.application.xml.enums.ContentTypeEnum
import stone.application.xml.enums.InstalmentTypeEnum
import stone.application.xml.enums.MessageFunctionCodeEnum
import stone.application.xml.enums.PoiCardDataReadingCodeEnum
import stone.application.xml.enums.TransactionChannelCodeEnum
import stone.application.xml.enums.TransactionTypeEnum
import stone.database.transaction.TransactionObject
import stone.providers.commands.gcr.GcrResponseCommand
import stone.providers.commands.goc.GocResponseCommand
import stone.providers.commands.gpn.GpnResponseCommand
import stone.utils.GlobalInformations
import stone.utils.LogUtils
import stone.utils.PinpadObject
import stone.utils.Stone
import stone.utils.StringUtils
import stone.utils.XmlUtils
import stone.utils.extensions.decrypt
import stone.utils.extensions.cancellationReason
import stone.utils.extensions.getDecryptedEmvData
import stone.utils.extensions.getDecryptedExpirationDate
import stone.utils.extensions.getDecryptedFirstTrack
import stone.utils.extensions.getDecryptedKeySerialNumber
import stone.utils.extensions.getDecryptedPanCard
import stone.utils.extensions.getDecryptedPinBlk
import stone.utils.extensions.getDecryptedSecondTrack
import stone.utils.extensions.getDecryptedThirdTrack

/**
 * The class is open and holds no per-request state. Every request comes from a fresh call, so one
 * instance can build any number of messages in any order.
 */
@Suppress("MemberVisibilityCanBePrivate", "ConstantConditionIf")
open class XmlBuilder {

    /**
     * Goes into the cancellation message as the POI identification. It is a var, so it can be
     * replaced before a cancellation is built. The authorisation path does not read it.
     */
    var sdkVersion: String = "Android=" + Stone.getSdkVersion()
    /**
     * Put into the authorisation request as the POI systemName. Both strings are fixed when the
     * instance is created, from the same Stone.getSdkVersion() call pattern.
     */
    val systemName: String = "Android " + Stone.getSdkVersion()

    /**
     * Used as the currency of the completion advice and the authorisation request.
     */
    private val currency // Brl 
            : Int = 986

    /**
     * Wraps an already encrypted PIN block in the enveloped-data structure. The pin string is
     * stored as encryptedData unchanged. Precondition: a non-null keySerialNumber needs at least
     * 20 characters, or substring throws StringIndexOutOfBoundsException. Example: for a
     * 20-character serial "AAAAAAAAAABBBBBBBBBB", the derivation identification gets "AAAAAAAAAA"
     * and encryptedKey gets "BBBBBBBBBB". A null serial leaves both fields null.
     */
    private fun createEncryptedPINBlockData(pin: String, keySerialNumber: String?): EncryptedPINBlockData {
        val encrypeted = EncryptedPINBlockData()
        encrypeted.contentType = ContentTypeEnum.EncryptedData
        encrypeted.envelopedData = EnvelopedDataData()
        encrypeted.envelopedData.encryptedContent = EncryptedContentData()
        encrypeted.envelopedData.encryptedContent.encryptedData = pin
        encrypeted.envelopedData.recipient = RecipientData()
        encrypeted.envelopedData.recipient.KEK = KekData()
        // The key serial number is split: chars 10..20 go to encryptedKey, chars 0..10 to the derivation id
        encrypeted.envelopedData.recipient.KEK.encryptedKey = keySerialNumber?.substring(10, 20)

        // kekIdentification must exist before setDerivationIdentification is called on it, so it
        // is created first.
        encrypeted.envelopedData.recipient.KEK.kekIdentification = KekIdentificationData()
        encrypeted.envelopedData.recipient.KEK.kekIdentification.setDerivationIdentification(keySerialNumber?.substring(0, 10))
        return encrypeted
    }

    /**
     * Maps the given [TransactionTypeEnum] to its [AccountTypeEnum]
     */
    private fun getAccountType(transactionType: TransactionTypeEnum): AccountTypeEnum {

        // The credit variants map to CreditCard. Debit variants and VOUCHER map to Checking. Any
        // other type ends the whole authorisation build with a RuntimeException, so a new
        // TransactionTypeEnum value needs a branch here.
        return when (transactionType) {
            TransactionTypeEnum.CREDIT_ONLY, TransactionTypeEnum.CREDIT -> AccountTypeEnum.CreditCard
            TransactionTypeEnum.DEBIT_ONLY, TransactionTypeEnum.DEBIT, TransactionTypeEnum.VOUCHER -> AccountTypeEnum.Checking
            else -> {
                throw RuntimeException("Unknown AccountType: $transactionType")
            }
        }
    }

    /**
     * Turns the card read mode reported by the GCR response into the entry-mode code of the
     * payment context. An unlisted mode throws, which aborts createAuthorisationRequest before any
     * card data is read.
     */
    private fun getCardType(cardType: Int): PoiCardDataReadingCodeEnum {
        return when (cardType) {
            GcrResponseCommand.MAGNETIC -> PoiCardDataReadingCodeEnum.MagneticStripe
            GcrResponseCommand.ICC_EMV -> PoiCardDataReadingCodeEnum.ICC
            GcrResponseCommand.CTLS_AS_TARGE -> PoiCardDataReadingCodeEnum.Contactless
            GcrResponseCommand.CTLS_EMV -> PoiCardDataReadingCodeEnum.EMVContactless
            else -> throw RuntimeException("CardType desconhecido: $cardType")
        }
    }

    /**
     * Gets number of instalments
     *
     * @param instalments -> Instalment option of the transaction
     * @return -> Total number of payments for the given instalment option
     */
    private fun getNumberOfInstalments(instalments: InstalmentTransactionEnum): Int {
        // The result depends on the enum's declaration order, not its names. Reordering
        // InstalmentTransactionEnum changes the count sent. Ordinal 0 means no instalments and
        // gives 0 payments.
        return if (instalments.ordinal == 0) {
            0
        } else {
            // Ordinals 1..11 give ordinal + 1, so ordinal 1 gives 2 payments and ordinal 11 gives
            // 12. Higher ordinals start again from 2: ordinal 12 gives 2 and ordinal 15 gives 5.
            // The ranges must match getTypeOfInstallment.
            when (instalments.ordinal) {
                in 1..11 -> instalments.ordinal + 1
                else -> instalments.ordinal - 10
            }
        }
    }

    /**
     * Uses the same ordinal ranges as getNumberOfInstalments. Together the two split one enum
     * value into a type and a count. Example: ordinal 3 gives Merchant with 4 payments, and
     * ordinal 13 gives Issuer with 3 payments.
     */
    private fun getTypeOfInstallment(instalments: InstalmentTransactionEnum): InstalmentTypeEnum {
        return if (instalments.ordinal == 0) {
            InstalmentTypeEnum.None
        } else {
            when (instalments.ordinal) {
                in 1..11 -> InstalmentTypeEnum.Merchant
                else -> InstalmentTypeEnum.Issuer
            }
        }
    }

    /**
     * Builds the completion advice for a transaction that is already stored. It reuses the stored
     * date, time, reference and acquirer key, and creates no new identifiers or timestamps.
     */
    fun createAcceptorCompletionAdviceRequest(transaction: TransactionObject): AcceptorCompletionAdvice {
        val completion = AcceptorCompletionAdvice()
        completion.data = AcceptorCompletionAdviceData()

        val header = Header()
        // The protocol version is passed as the string "2.0", the same value as the other two
        // request builders.
        header.setProtocolVersion("2.0")
        header.setMessageFunction(MessageFunctionCodeEnum.CompletionAdvice)

        // Inside apply, "this" is the new CompletionAdviceData, so "this.transaction" is its
        // TransactionData field. The TransactionObject parameter is still reached by name through
        // the outer scope.
        val completionAdviceData = CompletionAdviceData().apply {
            this.environment = Enviroment()

            this.environment.merchant = MerchantData()
            this.environment.merchant.identification = GenericIdentification()
            this.environment.merchant.identification.Identification = transaction.saleAffiliationKey

            this.transaction = TransactionData()

            this.transaction.transactionIdentification = TransactionIdentificationData()
            // The date and time are joined with a literal "T" and no reformatting. The stored
            // strings must already be in the form the message expects. Example: "2000-01-01" and
            // "10:00:00" become "2000-01-01T10:00:00".
            this.transaction.transactionIdentification.transactionDateTime = transaction.date + "T" + transaction.time
            this.transaction.transactionIdentification.transactionReference = transaction.transactionReference

            this.transaction.originalTransaction = OriginalTransactionData()
            // The completion refers to the original authorisation only by the acquirer's key. If
            // that key is null, the field stays null.
            this.transaction.originalTransaction.acquirerTransactionKey = transaction.acquirerTransactionKey

            this.transaction.transactionDetails = TransactionDetailsData()
            this.transaction.transactionDetails.currency = currency
            this.transaction.transactionDetails.totalAmount = transaction.amount

        }
        // The header and the advice data are attached only after both are fully built, so data is
        // never seen half-filled from this method.
        completion.data.run {
            this.header = header
            this.completionAdviceData = completionAdviceData
        }

        return completion
    }




    /**
     * Creates AuthorisationRequest
     * Builds the xml request object with the card, pinpad and transaction data
     */
    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, BadPaddingException::class, IllegalBlockSizeException::class)
    fun createAuthorisationRequest(clientAppName: String, clientAppVersionName: String,
                                   gcrResponseCommand: GcrResponseCommand, gocResponseCommand: GocResponseCommand?, gpnResponseCommand: GpnResponseCommand?, transactionObject: TransactionObject,
                                   pinpadObject: PinpadObject): AcceptorAuthorisationRequest {
        // Assembles the authorisation request in order: header, payment and sale context, card
        // data, cardholder PIN, merchant, POI, then transaction details and identifiers.
        // Decryption failures come out as the declared crypto exceptions. Unknown card or
        // transaction types, and a null isCapture or instalmentTransaction, throw before the
        // object is returned.
        val authorisationRequest = AcceptorAuthorisationRequest()

        // This formatter is used only as the fallback expiry date below, with the month of the
        // current device date in the default locale.
        val fmt: DateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())

        val identification = GenericIdentification()

        // take keeps at most MAX_SHORTNAME_SIZE (35) characters. A 40-character app name is cut to
        // its first 35, and shorter names pass through unchanged.
        val shortname = clientAppName.take(MAX_SHORTNAME_SIZE)

        identification.shortName = shortname
        identification.setIdentification(clientAppVersionName)

        authorisationRequest.data = AcceptorAuthorisationRequestData()
        authorisationRequest.data.header = Header()
        authorisationRequest.data.header.messageFunction = MessageFunctionCodeEnum.AuthorisationRequest
        authorisationRequest.data.header.setProtocolVersion("2.0")
        authorisationRequest.data.header.InitiatingParty = identification
        authorisationRequest.data.setAuthorisationRequest(AuthorisationRequestData())
        authorisationRequest.data.authorisationRequest.setContext(ContextData())


        authorisationRequest.data.authorisationRequest.contextData.setPaymentContext(PaymentContextData())
        authorisationRequest.data.authorisationRequest.contextData.paymentContext.cardDataEntryMode = getCardType(gcrResponseCommand.cardType)
        authorisationRequest.data.authorisationRequest.contextData.paymentContext.transactionChannel = TransactionChannelCodeEnum.MobilePOS
        // Copied straight from the stored transaction. It marks whether the card was read by
        // fallback.
        authorisationRequest.data.authorisationRequest.contextData.paymentContext.fallbackIndicator = transactionObject.isFallbackTransaction
        // The sub-merchant fields are copied one to one. Null values stay null in the sale
        // context.
        val steConceptualModel = SaleContextData()
        steConceptualModel.sponsoredMerchant = SponsoredMerchant()
        steConceptualModel.sponsoredMerchant.city = transactionObject.subMerchantCity
        steConceptualModel.sponsoredMerchant.postalAddress = transactionObject.subMerchantPostalAddress
        steConceptualModel.sponsoredMerchant.streetName = transactionObject.subMerchantAddress
        steConceptualModel.sponsoredMerchant.registeredIdentifier = transactionObject.subMerchantRegisteredIdentifier
        steConceptualModel.sponsoredMerchant.taxIdentificationNumber = transactionObject.subMerchantTaxIdentificationNumber

        authorisationRequest.data.authorisationRequest.contextData.saleContext = steConceptualModel



        authorisationRequest.data.authorisationRequest.environment = Enviroment()
        authorisationRequest.data.authorisationRequest.environment.card = CardData()
        authorisationRequest.data.authorisationRequest.environment.card.plainCardData = PlainCardData()
        // The PAN is decrypted from the GCR response and sent in the plain card data.
        authorisationRequest.data.authorisationRequest.environment.card.plainCardData.pan = gcrResponseCommand.getDecryptedPanCard()

        // The null check looks at the raw field. When it is present, the decrypted value is
        // reformatted by StringUtils. When it is absent, the current year-month from fmt is sent
        // instead.
        if (gcrResponseCommand.expirationDate != null) {
            authorisationRequest.data.authorisationRequest.environment.card.plainCardData.expiryDate = StringUtils.formatExpirateDate(gcrResponseCommand.getDecryptedExpirationDate())
        } else {
            authorisationRequest.data.authorisationRequest.environment.card.plainCardData.expiryDate = fmt.format(Date())
        }

        // Trimming with "it <= ' '" removes spaces and every control character at both ends. A
        // track made only of padding or line breaks counts as empty and is skipped.
        val firstTrackData = gcrResponseCommand.getDecryptedFirstTrack()?.trim { it <= ' ' }

        if (firstTrackData != null && firstTrackData != "")
            // Track 1 is added only when its trimmed decrypted value is non-empty. The stored
            // value is decrypted again from firstTrack and trimmed the same way.
            authorisationRequest.data.authorisationRequest.environment.card.plainCardData.trackData.add(createTrackData(1, gcrResponseCommand.firstTrack?.decrypt()!!.trim { it <= ' ' }))

        val decryptedSecondTrack = gcrResponseCommand.getDecryptedSecondTrack()
        // Tracks 2 and 3 follow the same rule: each is added, numbered, only when the trimmed
        // decrypted value is non-empty. trackData can therefore hold zero to three entries, always
        // in track order.
        if (decryptedSecondTrack != null && decryptedSecondTrack.trim { it <= ' ' }?.isNotEmpty() == true) {
            authorisationRequest.data.authorisationRequest.environment.card.plainCardData.trackData.add(createTrackData(2, decryptedSecondTrack.trim { it <= ' ' }))
        }

        val decryptedThirdTrack = gcrResponseCommand.getDecryptedThirdTrack()
        if (decryptedThirdTrack != null && decryptedThirdTrack.trim { it <= ' ' }?.isNotEmpty() == true) {
            authorisationRequest.data.authorisationRequest.environment.card.plainCardData.trackData.add(createTrackData(3, decryptedThirdTrack.trim { it <= ' ' }))
        }

        // A GOC response takes precedence. It supplies a PIN block and serial number only when
        // isPinOnline is set, and a GPN response is not consulted then. GPN is used only when GOC
        // is null. With neither response, both values stay null and the cardholder data is marked
        // OfflinePIN.
        var pinBlk: String? = null
        var ksn: String? = null
        if (gocResponseCommand != null) {
            if (gocResponseCommand.isPinOnline) {
                pinBlk = gocResponseCommand.getDecryptedPinBlk()
                ksn = gocResponseCommand.getDecryptedKeySerialNumber()
            }
        } else if (gpnResponseCommand != null) {
            pinBlk = gpnResponseCommand.getDecryptedPinBlk()
            ksn = gpnResponseCommand.getDecryptedKeySerialNumber()
        }
        // If exactly one of the two values is null, the result depends on which one. A null PIN
        // with a serial number throws at pin!!. A PIN with a null serial number leaves the key
        // fields null.
        authorisationRequest.data.authorisationRequest.environment.cardholderIdentification = generateCardholderIdentificationData(pinBlk, ksn)

        authorisationRequest.data.authorisationRequest.environment.merchant = MerchantData()
        authorisationRequest.data.authorisationRequest.environment.merchant.identification = GenericIdentification()
        authorisationRequest.data.authorisationRequest.environment.merchant.identification.setIdentification(transactionObject.saleAffiliationKey)
        // The merchant is identified by the stored sale affiliation key and short name. Unlike the
        // initiating party above, this short name is not truncated.
        authorisationRequest.data.authorisationRequest.environment.merchant.identification.setShortName(transactionObject.shortName)


        authorisationRequest.data.authorisationRequest.environment.poi = PoiData()
        authorisationRequest.data.authorisationRequest.environment.poi.systemName = systemName

        // These steps fill the component only if PoiData already holds a component and status.
        // Otherwise they are skipped silently.
        val poiDataComponentStatus = authorisationRequest.data.authorisationRequest.environment.poi.component?.status
        if (poiDataComponentStatus != null) {
            val applicationVersion = pinpadObject.applicationVersion
            val androidVersion = Build.VERSION.RELEASE
            val specificationVersion = pinpadObject.specificationVersion

            // The status string has the form
            // "PINPAD-<applicationVersion>|ANDROID-<release>|BC-<specificationVersion>". A null
            // pinpad value shows up as the text "null".
            val pinpadVersion = "PINPAD-$applicationVersion|ANDROID-$androidVersion|BC-$specificationVersion"
            poiDataComponentStatus.setStatus(pinpadVersion)
        }

        val poiDataComponentId = authorisationRequest.data.authorisationRequest.environment.poi.component?.identification
        // Manufacturer, simple name and serial number are each set only when the component
        // identification exists. They go through the same safe-call chain.
        poiDataComponentId?.setProviderIdentification(pinpadObject.manufacter)

        authorisationRequest.data.authorisationRequest.environment.poi.component?.identification?.setIdentification(pinpadObject.simpleName)
        authorisationRequest.data.authorisationRequest.environment.poi.component?.identification?.setSerialNumber(pinpadObject.serialNumber)


        authorisationRequest.data.authorisationRequest.transaction = TransactionData()
        // isCapture must be set on the transaction. A null value throws NullPointerException here.
        authorisationRequest.data.authorisationRequest.transaction.setTransactionCapture(transactionObject.isCapture!!)
        authorisationRequest.data.authorisationRequest.transaction.setMerchantCategoryCode(transactionObject.subMerchantCategoryCode)

        // A stored initiator key is reused. Otherwise a new one comes from initrTxIdGenerator,
        // which may be an empty string if generation failed.
        val initiatorTransactionKey = if (transactionObject.initiatorTransactionKey == null) initrTxIdGenerator() else transactionObject.initiatorTransactionKey
        authorisationRequest.data.authorisationRequest.transaction.setInitiatorTransactionIdentification(initiatorTransactionKey)

        // The stored type is converted by enum name. Each name in the stored enum must also exist
        // in TransactionTypeEnum, or valueOf throws IllegalArgumentException.
        val _TransactionType = TransactionTypeEnum.valueOf(transactionObject.typeOfTransaction.name)

        authorisationRequest.data.authorisationRequest.transaction.setTransactionDetails(TransactionDetailsData())
        authorisationRequest.data.authorisationRequest.transaction.transactionDetails.setAccountType(getAccountType(_TransactionType))
        authorisationRequest.data.authorisationRequest.transaction.transactionDetails.setCurrency(currency)

        // EMV data is decrypted only from a GOC response. For magnetic-stripe or GPN-only flows,
        // iccData stays null when it is set below.
        var iccData: String? = null
        if (gocResponseCommand != null) {
            iccData = gocResponseCommand.getDecryptedEmvData()
        }
        // The security code is attached only when it is non-null and non-empty. Otherwise the card
        // data has no CardSecurityCode element.
        if (transactionObject.cvv != null && transactionObject.cvv.isNotEmpty()) {
            val cardSecurityCodeData = CardSecurityCodeData()
            cardSecurityCodeData.cscValue = transactionObject.cvv
            authorisationRequest.data.authorisationRequest.environment.card.plainCardData.setCardSecurityCode(cardSecurityCodeData)
        }

        authorisationRequest.data.authorisationRequest.transaction.transactionDetails.setIccRelatedData(iccData)

        authorisationRequest.data.authorisationRequest.transaction.transactionDetails.setTotalAmount(transactionObject.amount)

        authorisationRequest.data.authorisationRequest.transaction.transactionDetails.setRecurringTransaction(RecurringTransactionData())
        // instalmentTransaction must be non-null. Type and count come from the same enum value, so
        // they always agree; for example, None always goes with 0 payments.
        authorisationRequest.data.authorisationRequest.transaction.transactionDetails.recurringTransaction.setInstalmentType(getTypeOfInstallment(transactionObject.instalmentTransaction!!))
        authorisationRequest.data.authorisationRequest.transaction.transactionDetails.recurringTransaction.setTotalNumberOfPayments(getNumberOfInstalments(transactionObject.instalmentTransaction!!))

        authorisationRequest.data.authorisationRequest.transaction.setTransactionIdentification(TransactionIdentificationData())
        // The date and hour are formatted from one Date instance. The two parts cannot fall on
        // either side of a second or midnight boundary.
        val now = Date()
        val transactionDateTime = GlobalInformations.FORMAT_DATE.format(now) + "T" + GlobalInformations.FORMAT_HOUR.format(now)
        authorisationRequest.data.authorisationRequest.transaction.transactionIdentification.setTransactionDateTime(transactionDateTime)

        // Each request gets a new random reference: the UUID with its hyphens removed, which is 32
        // hexadecimal characters.
        val uuid = UUID.randomUUID().toString()
        uuid.replace("-", "").run {
            authorisationRequest.data.authorisationRequest.transaction.transactionIdentification.setTransactionReference(this)
        }

        // The card sequence number is sent only on the GOC (chip) path, and may be null.
        if (gocResponseCommand != null) {
            val cardSequenceNumber = transactionObject.cardSequenceNumber
            authorisationRequest.data.authorisationRequest.environment.card.plainCardData.setCardSequenceNumber(cardSequenceNumber)
        }
        return authorisationRequest
    }

    /**
     * Replaces a null sequence number with an empty string. A non-null value is returned as is.
     */
    fun validateSequenceNumber(cardSequenceNumber: String?): String {
        return cardSequenceNumber ?: ""
    }

    /**
     * Two nulls mean no online PIN, so the method is OfflinePIN. Any other pair is treated as
     * online PIN and wrapped by createEncryptedPINBlockData. In that case pin must be non-null, or
     * pin!! throws. The initial "" in pinBlk is always overwritten before use.
     */
    fun generateCardholderIdentificationData(pin: String?, keySerialNumber: String?): CardholderIdentificationData {
        var pinBlk: String? = ""
        val cardholderIdentificationData = CardholderIdentificationData();
        cardholderIdentificationData.setAuthentication(AuthenticationData());


        if (keySerialNumber == null && pin == null) {
            cardholderIdentificationData.getAuthentication().setAuthenticationMethod(AuthenticationMethodCodeEnum.OfflinePIN)
        } else {
            cardholderIdentificationData.getAuthentication().setAuthenticationMethod(AuthenticationMethodCodeEnum.OnLinePIN);
            cardholderIdentificationData.getAuthentication().setCardholderOnLinePIN(CardholderOnLinePINData());
            pinBlk = pin!!
            cardholderIdentificationData.getAuthentication().getCardholderOnLinePIN().setEncryptedPINBlock(createEncryptedPINBlockData(pinBlk, keySerialNumber));
        }
        return cardholderIdentificationData;
    }

    /**
     * Builds the data as the two-argument version does, then overwrites the method it chose with
     * the given one. A PIN block built for OnLinePIN stays attached even if another method is
     * passed.
     */
    fun generateCardholderIdentificationData(pin: String?, keySerialNumber: String?, authenticationMethodEnum: AuthenticationMethodCodeEnum): CardholderIdentificationData {
        val cardholderIdentificationData = generateCardholderIdentificationData(pin, keySerialNumber)
        cardholderIdentificationData.authentication.setAuthenticationMethod(authenticationMethodEnum)
        return cardholderIdentificationData;
    }

    /**
     * Builds a cancellation for a stored transaction. Merchant, amount, date, time and reference
     * come from the stored record. Capture is always true, and the POI is described by device
     * build values and sdkVersion.
     */
    fun createCancellationRequest(transactionObject: TransactionObject): AcceptorCancellationAdvice {
        val acceptorCancellationAdvice = AcceptorCancellationAdvice()
        acceptorCancellationAdvice.setData(AcceptorCancellationAdviceData())
        acceptorCancellationAdvice.data.setHeader(Header())
        acceptorCancellationAdvice.data.header.setMessageFunction(MessageFunctionCodeEnum.CancellationRequest)
        acceptorCancellationAdvice.data.header.setProtocolVersion("2.0")
        acceptorCancellationAdvice.data.setAcceptorCancellationAdvice(CancellationAdviceData())
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.setEnvironment(Enviroment())
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.environment.setMerchant(MerchantData())
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.environment.merchant.setIdentification(GenericIdentification())
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.environment.merchant.identification.setIdentification(transactionObject.saleAffiliationKey)
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.setTransaction(TransactionData())
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.transaction.setTransactionCapture(true)
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.transaction.setOriginalTransaction(OriginalTransactionData())
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.environment.setPoi(PoiData())
        // The POI systemName here is the pipe-separated device string from getAndroidBuildValues,
        // not systemName as in the authorisation request.
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.environment.poi.setSystemName(getAndroidBuildValues(transactionObject.pinpadUsed))
        val identification = GenericIdentification()
        identification.setIdentification(sdkVersion)
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.environment.poi.setIdentification(identification)
        // Only one key identifies the original transaction. The acquirer key wins when it is
        // present. The initiator key is sent only when the acquirer key is null.
        if (transactionObject.acquirerTransactionKey == null) {
            acceptorCancellationAdvice.data.acceptorCancellationAdvice.transaction.originalTransaction.setInitiatorTransactionIdentification(transactionObject.initiatorTransactionKey)
        } else {
            acceptorCancellationAdvice.data.acceptorCancellationAdvice.transaction.originalTransaction.setAcquirerTransactionKey(transactionObject.acquirerTransactionKey)
        }
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.transaction.setTransactionDetails(TransactionDetailsData())
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.transaction.transactionDetails.setCurrency(986)
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.transaction.transactionDetails.setTotalAmount(transactionObject.amount)

        // A cancellation reason is added only when the transaction status maps to a non-null
        // reason. Otherwise the element is left unset.
        transactionObject.transactionStatus.cancellationReason?.run {
            acceptorCancellationAdvice.data.acceptorCancellationAdvice.transaction.transactionDetails.setCancellationReason(this)
        }

        acceptorCancellationAdvice.data.acceptorCancellationAdvice.transaction.setTransactionIdentification(TransactionIdentificationData())
        // The stored date and time are reused as in the completion advice, so the cancellation
        // carries the original transaction's timestamp and reference.
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.transaction.transactionIdentification.setTransactionDateTime(transactionObject.date + "T" + transactionObject.time)
        acceptorCancellationAdvice.data.acceptorCancellationAdvice.transaction.transactionIdentification.setTransactionReference(transactionObject.transactionReference)
        return acceptorCancellationAdvice
    }

    /**
     * Makes one TrackData entry. Callers pass the track number, 1 to 3, and a value that is
     * already trimmed.
     */
    fun createTrackData(trackNumber: Int, trackValue: String): TrackData {
        val trackData = TrackData()
        trackData.trackNumber = trackNumber
        trackData.trackValue = trackValue
        return trackData
    }

    /**
     * Builds a pipe-separated key=value list. The capacity of 100 is only the starting size. A "|"
     * always follows Serial, so with no pinpad the string ends in "|". With a pinpad "P" it ends
     * "|Serial=<serial>|Pinpad=P".
     */
    fun getAndroidBuildValues(pinpad: String?): String {
        val stringBuilder = StringBuilder(100)

        stringBuilder.append("AppName=")
        stringBuilder.append(Stone.getAppName())
        stringBuilder.append("|OS=")
        stringBuilder.append(Build.VERSION.RELEASE)
        stringBuilder.append("|Api=")
        stringBuilder.append(Build.VERSION.SDK_INT)
        stringBuilder.append("|Device=")
        stringBuilder.append(Build.BRAND)
        stringBuilder.append("|Model=")
        stringBuilder.append(Build.MODEL)
        stringBuilder.append("|Serial=")
        stringBuilder.append(Stone.getSelveTixDevice().selveTixSerialNumber)
        stringBuilder.append("|")
        if (pinpad != null) {
            stringBuilder.append("Pinpad=")
            stringBuilder.append(pinpad)
        }

        return stringBuilder.toString()
    }

    /**
     * Delegates to XmlUtils. classArray lists the classes used when serialising, so it should
     * include the root type of objectToSerialize.
     */
    fun serializeObject(classArray: Array<Class<*>>, objectToSerialize: Any): String {
        return XmlUtils.serializeObject(classArray, objectToSerialize)
    }

    /**
     * Delegates to XmlUtils. The caller casts the returned Any to the type it expects.
     */
    fun deserializeXml(classArray: Array<Class<*>>, xml: String): Any {
        return XmlUtils.deserializeXml(classArray, xml)
    }

    companion object {
        private val TAG = "XmlBuilder"

        /**
         * The maximum length of the initiating party's short name, applied with take in
         * createAuthorisationRequest.
         */
        private val MAX_SHORTNAME_SIZE = 35
        /**
         * Joins the first pinpad's name (only when a pinpad is connected), the device model and
         * the current time in milliseconds, separated by "-". Every space is then replaced by "-".
         * Example: pinpad "Pin 1", model "My Phone" and time 1000 give "Pin-1-My-Phone-1000". Any
         * exception is logged and gives an empty string.
         */
        fun initrTxIdGenerator(): String {
            return try {
                val stringBuilder = StringBuilder(128)
                if (GlobalInformations.isConnectedToPinpad()) {
                    stringBuilder.append(GlobalInformations.getPinpadFromListAt(0).getName())
                    stringBuilder.append("-")
                }
                stringBuilder.append(Build.MODEL).append("-").append(System.currentTimeMillis())
                val p = Pattern.compile(" ")
                val m = p.matcher(stringBuilder.toString())
                m.replaceAll("-")
            } catch (e: Exception) {
                LogUtils.loge(TAG, e.message, e)
                ""
            }
        }
    }
}
