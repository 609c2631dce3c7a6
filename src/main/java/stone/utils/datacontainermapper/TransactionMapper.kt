/*
 * Turns a joined database row into the SDK's TransactionObject, and turns that object into
 * data-container commands, receipt data and status values. cursorToTransactionObject reads each
 * column by name, picks the transaction type first, and uses it to choose between card columns and
 * instant-payment columns. toTransactionCommand and toDataContainerSubMerchantCommand send a
 * loaded object back out, and toReceiptData formats it for printing. The two status mappers are
 * not inverses of each other. Several SDK statuses collapse into one data-container status, so a
 * round trip can change the value.
 */
package stone.utils.datacontainermapper

import android.annotation.SuppressLint
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Build
import android.util.Base64
import br.com.calnolio.selvetix.datacontainer.api.invoice.Customer
import br.com.calnolio.selvetix.datacontainer.api.invoice.InstantPayment
import br.com.calnolio.selvetix.datacontainer.api.invoice.Invoice
import br.com.calnolio.selvetix.datacontainer.api.merchant.Address
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate
import br.com.calnolio.selvetix.datacontainer.api.transaction.Card
import br.com.calnolio.selvetix.datacontainer.api.transaction.CardHolder
import br.com.calnolio.selvetix.datacontainer.api.transaction.InstalmentType
import br.com.calnolio.selvetix.datacontainer.api.transaction.PaymentBusinessModel
import br.com.calnolio.selvetix.datacontainer.api.transaction.Status
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionCommand
import br.com.calnolio.selvetix.datacontainer.api.transaction.VoucherType
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptData
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptType
import java.io.ByteArrayOutputStream
import java.util.Date
import stone.application.enums.InstalmentTransactionEnum
import stone.application.enums.TransactionStatusEnum
import stone.application.enums.TypeOfTransactionEnum
import stone.database.transaction.InstantPaymentObject
import stone.database.transaction.TransactionObject
import stone.user.UserModel
import stone.utils.BuilderUtil
import stone.utils.Stone
import stone.utils.card.CardVerificationFactory

/**
 * Resolves the column index by name first. getIntOrNull relies on this overload, so any exception
 * from the lookup or the read ends up there as null.
 */
private fun Cursor.getInt(columnName: String) = getInt(getColumnIndex(columnName))

// Empty values are treated as missing
fun Cursor.getStringOrNull(columnIndex: Int) = try {
    // getString can return null, and isNullOrEmpty folds both null and "" into null. Any exception
    // thrown by the read is swallowed and also gives null, so callers never see a failure from
    // this helper.
    this.getString(columnIndex).let { if(it.isNullOrEmpty()) null else it }
} catch (exception: Exception) {
    null
}

/**
 * Unlike getStringOrNull, no empty check is possible here. Only an exception produces null, and
 * any value the cursor returns is passed through.
 */
fun Cursor.getIntOrNull(columnName: String): Int? = try {
    getInt(columnName)
} catch (exception: Exception) {
    null
}

/**
 * Reads transaction_id without a guard, so a failure in the read is not caught here.
 */
val cursorToTransactionId: (Cursor) -> Int = { it.getInt(it.getColumnIndex("transaction_id")) }

/**
 * Suppresses the lint check on passing getColumnIndex results straight into getters. The
 * transaction type is worked out before the object is built because several fields below branch on
 * it.
 */
@SuppressLint("Range")
val cursorToTransactionObject: (Cursor) -> TransactionObject = { cursor ->
    var typeOfTransactionEnum: TypeOfTransactionEnum? = null
    val transactionDate = cursor.getString(cursor.getColumnIndex("transaction_date_time"))
        .let { transactionDate -> transactionDate.toDate() }

    val cardTransactionType = cursor.getStringOrNull(cursor.getColumnIndex("transaction_card_transaction_type"))
    cardTransactionType?.toSdkTransactionType()?.let {
        // The type stays null when the column is empty or the conversion gives null. A null type
        // takes the else branches below, so the card columns are used.
        typeOfTransactionEnum = it
    }

    TransactionObject().apply {
        // Read with the plain getInt, not a null-safe helper.
        idFromBase = cursor.getInt(cursor.getColumnIndex("transaction_id"))
        // Kept as text. toReceiptData later parses it as an integer and divides by 100, so "1250"
        // prints as 12.5.
        amount = cursor.getStringOrNull(cursor.getColumnIndex("transaction_amount"))
        emailSent = cursor.getStringOrNull(cursor.getColumnIndex("transaction_cardholder_email"))
        // Fields that have no column in the row are set to empty strings rather than left unset.
        timeToPassTransaction = ""
        initiatorTransactionKey = cursor.getStringOrNull(cursor.getColumnIndex("transaction_itk"))
        // For instant payments the invoice payment order id fills the acquirer key. The holder
        // name, holder number and brand name below follow the same rule, using the customer and
        // wallet-provider columns.
        acquirerTransactionKey = when (typeOfTransactionEnum) {
            TypeOfTransactionEnum.INSTANT_PAYMENT -> cursor.getStringOrNull(cursor.getColumnIndex("invoice_payment_order_id"))
            else -> cursor.getStringOrNull(cursor.getColumnIndex("authorization_atk"))
        }
        cardHolderName = when (typeOfTransactionEnum) {
            TypeOfTransactionEnum.INSTANT_PAYMENT -> cursor.getStringOrNull(cursor.getColumnIndex("customer_accountholder_name"))
            else -> cursor.getStringOrNull(cursor.getColumnIndex("transaction_cardholder_name"))
        }
        cardHolderNumber = when (typeOfTransactionEnum) {
            TypeOfTransactionEnum.INSTANT_PAYMENT -> cursor.getStringOrNull(cursor.getColumnIndex("customer_accountholder_number"))
            else -> cursor.getStringOrNull(cursor.getColumnIndex("transaction_card_pan"))
        }
        // The date column is parsed once, before the apply block, and split into separate date and
        // time strings. toTransactionCommand joins them again with dateStringToDate.
        date = transactionDate.dateToDateString()
        time = transactionDate.dateToTimeString()
        aid = cursor.getStringOrNull(cursor.getColumnIndex("transaction_card_aid"))
        arcq = cursor.getStringOrNull(cursor.getColumnIndex("transaction_arqc"))
        authorizationCode = cursor.getStringOrNull(cursor.getColumnIndex("authorization_code"))
        iccRelatedData = ""
        transactionReference = cursor.getStringOrNull(cursor.getColumnIndex("transaction_reference"))
        actionCode = ""
        commandActionCode = ""
        pinpadUsed = cursor.getStringOrNull(cursor.getColumnIndex("transaction_pinpad_used"))
        saleAffiliationKey = cursor.getStringOrNull(cursor.getColumnIndex("merchant_sak"))
        cne = cursor.getStringOrNull(cursor.getColumnIndex("transaction_cardholder_name_extended"))
        cvm = cursor.getStringOrNull(cursor.getColumnIndex("transaction_card_cvm"))
        balance = cursor.getStringOrNull(cursor.getColumnIndex("transaction_card_account_balance"))
        serviceCode = cursor.getStringOrNull(cursor.getColumnIndex("transaction_card_service_code"))
        subMerchantCategoryCode = cursor.getStringOrNull(cursor.getColumnIndex("sub_merchant_mcc"))
        entryMode = cursor.getStringOrNull(cursor.getColumnIndex("transaction_card_entry_mode"))?.toSdkEntryMode()
        // The same integer brand column feeds cardBrand, the fallback brand name and cardBrandId.
        cardBrand = cursor.getInt(cursor.getColumnIndex("transaction_card_brand")).toSdkCardBrand()
        // For card transactions, an empty brand-name column falls back to the enum name of the
        // converted brand code.
        cardBrandName = when (typeOfTransactionEnum) {
            TypeOfTransactionEnum.INSTANT_PAYMENT -> cursor.getStringOrNull(cursor.getColumnIndex("customer_wallet_provider_name"))
            else -> cursor.getStringOrNull(cursor.getColumnIndex("transaction_card_brand_name"))
                ?: cursor.getInt(cursor.getColumnIndex("transaction_card_brand")).toSdkCardBrand().name
        }
        cardBrandId = cursor.getInt(cursor.getColumnIndex("transaction_card_brand"))
        // Uses the plain getString, so an empty instalment type is passed to the parser as it is,
        // together with the stored instalment count.
        instalmentTransaction = cursor.getString(cursor.getColumnIndex("transaction_instalment_type"))
            .parseToSdkInstalmentTransaction(cursor.getInt(cursor.getColumnIndex("transaction_instalment_count")))
        // Converted with toSdkTransactionStatus. A stored PENDING_REVERSAL therefore loads as
        // WITH_ERROR.
        transactionStatus = cursor.getStringOrNull(cursor.getColumnIndex("transaction_status"))?.toSdkTransactionStatus()

        // Reads the same column as instalmentTransaction, but becomes null when the column is
        // empty.
        instalmentType = cursor.getStringOrNull(cursor.getColumnIndex("transaction_instalment_type"))?.run { toSdkInstalmentType(this) }
        // An invoice whose payment type is PIX overrides the stored transaction type
        typeOfTransaction = if (cursor.getStringOrNull(cursor.getColumnIndex("invoice_payment_type"))?.uppercase() == TypeOfTransactionEnum.PIX.name)
            // The column is uppercased first, so "pix" and "Pix" both match. Otherwise the type
            // derived from the card transaction type is kept, and it may be null.
            TypeOfTransactionEnum.PIX else typeOfTransactionEnum

        signature = null
        // Stays null when the row has no cancellation date.
        cancellationDate = cursor.getStringOrNull(cursor.getColumnIndex("cancellation_date_time"))?.toDate()
        // Any positive stored value counts as captured; zero or a negative value does not.
        isCapture = cursor.getInt(cursor.getColumnIndex("transaction_is_captured")) > 0
        shortName = cursor.getStringOrNull(cursor.getColumnIndex("merchant_short_name"))
        // The complement column is stored here. toDataContainerSubMerchantCommand later puts it in
        // the third Address slot.
        subMerchantAddress = cursor.getStringOrNull(cursor.getColumnIndex("sub_merchant_complement"))
        // The merchant fields are rebuilt from the same row. merchant_sak is read a second time,
        // for both the transaction and the user model.
        userModel = UserModel().apply {
            merchantName = cursor.getStringOrNull(cursor.getColumnIndex("merchant_display_name"))
            saleAffiliationKey = cursor.getStringOrNull(cursor.getColumnIndex("merchant_sak"))
            affiliationKey = cursor.getStringOrNull(cursor.getColumnIndex("merchant_affiliation_key"))
            merchantDocumentNumber = cursor.getStringOrNull(cursor.getColumnIndex("merchant_tax_identification_number"))
            merchantPassword = "1234"
            stoneCode = cursor.getStringOrNull(cursor.getColumnIndex("merchant_stone_code"))
            merchantAddress = stone.user.Address().apply {
                street = cursor.getStringOrNull(cursor.getColumnIndex("merchant_street"))
                city = cursor.getStringOrNull(cursor.getColumnIndex("merchant_city"))
                // The state column is stored in distric. toReceiptData sends distric out as the
                // receipt's UF.
                distric = cursor.getStringOrNull(cursor.getColumnIndex("merchant_state"))
                doorNumber = cursor.getStringOrNull(cursor.getColumnIndex("merchant_number"))
                neighborhood = cursor.getStringOrNull(cursor.getColumnIndex("merchant_neighborhood"))
            }
            // The phone details come from the device running this code, not from the stored row.
            userPhone.merchantAndroidVersion = Build.VERSION.RELEASE
            userPhone.merchantPhoneFactory = Build.MANUFACTURER
            userPhone.merchantPhoneModel = Build.MODEL
        }
        cvv = ""
        isFallbackTransaction = false
        subMerchantCity = cursor.getStringOrNull(cursor.getColumnIndex("sub_merchant_city"))
        subMerchantTaxIdentificationNumber = cursor.getStringOrNull(cursor.getColumnIndex("sub_merchant_tax_identification_number"))
        subMerchantRegisteredIdentifier = cursor.getStringOrNull(cursor.getColumnIndex("sub_merchant_registered_identifier"))
        subMerchantPostalAddress = cursor.getStringOrNull(cursor.getColumnIndex("sub_merchant_zip_code"))
        appLabel = cursor.getStringOrNull(cursor.getColumnIndex("transaction_card_app_label"))
        transAppSelectedInfo = null
        cardExpireDate = ""
        cardSequenceNumber = ""
        externalId = ""
        // The stored qualifiers are split on ';', so "a;b" adds two qualifiers.
        // toTransactionCommand joins them back with the same separator.
        cursor.getStringOrNull(cursor.getColumnIndex("transaction_qualifier"))?.split(";")?.forEach { addQualifier(it) }
    }
}

/**
 * A null bitmap gives null. Otherwise the bitmap is encoded as PNG, which is lossless, so the
 * quality argument has no effect. NO_WRAP keeps the Base64 text on a single line.
 */
fun Bitmap?.toBase64() : String? {
    return  if (this == null)
                null
            else {
                val byteArrayOS = ByteArrayOutputStream()
                this.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS)
                return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.NO_WRAP)
            }
}

/**
 * Builds the receipt from fields already loaded into the object. Missing texts become "", and a
 * missing authorization code becomes "N/A".
 */
fun TransactionObject.toReceiptData(receiptType: ReceiptType) : ReceiptData {
    // The amount is in cents. "1000" becomes 10.0, and the value keeps Double formatting, so
    // "1250" gives "12.5", not "12.50".
    val cleanedAmount = "${(this.amount.toInt() / 100.0)}"
    val cardVerification = CardVerificationFactory.getCardVerificationInstance(this)
    val selveTixDevice = Stone.getSelveTixDevice()
    val merchantName = this.userModel.merchantName ?: ""
    val state = this.userModel.merchantAddress.distric ?: ""
    val city = this.userModel.merchantAddress.city ?: ""
    val date = this.date ?: ""
    val time = this.time ?: ""
    val transactionType = BuilderUtil.getTypeOfTransaction(this.typeOfTransactionEnum)
    val cardBrand = this.cardBrand.name
    // Only the last 8 characters of the holder number are printed.
    val pan = this.cardHolderNumber?.takeLast(8) ?: ""
    val documentNumber = this.userModel.merchantDocumentNumber ?: ""
    val taxIdentificationType = this.userModel.merchantDocumentNumber?.toTaxIdentificationType()?.name ?: ""
    // The device's own serial is used when the device reports itself as the SelveTix kind;
    // otherwise the stored pinpad value is used. A null result makes the serial argument's !!
    // throw.
    val posSerialNumber = if(selveTixDevice.isSelveTix) selveTixDevice.selveTixSerialNumber else this.pinpadUsed
    val appVersion = Stone.getSdkVersion() ?: ""
    val cardHolderName = this.cardHolderName ?: ""
    val authorizationCode = this.authorizationCode ?: "N/A"
    val instalmentTransaction = BuilderUtil.getTypeOfInstallment(this.instalmentTransaction) ?: ""
    // The total is split evenly by the instalment count. For example, 10.0 over a count of 3 gives
    // 3.3333333333333335.
    val instalmentAmount = (cleanedAmount.toDouble() / this.instalmentTransaction.count).toString()
    val atk = this.acquirerTransactionKey ?: ""
    val appLabel = this.appLabel ?: ""
    // The Portuguese label is set only when the card verification reports a PIN approval;
    // otherwise the field is empty.
    val cvmResult = if (cardVerification.wasApprovedWithPin()) "Aprovado com senha" else ""
    val wasApprovedWithSignature = cardVerification.isSignatureNeeded()
    val signature = this.signature.toBase64()
    return ReceiptData(
            subMerchantName = merchantName,
            subMerchantUf = state,
            subMerchantCity = city,
            date = date,
            time = time,
            transactionType = transactionType,
            transactionValue = cleanedAmount,
            cardBrand = cardBrand,
            cardHolderNumber = pan,
            taxationIdentificationNumber = documentNumber,
            taxationIdentificationType = taxIdentificationType,
            serial = posSerialNumber!!,
            version = appVersion,
            cardHolderName = cardHolderName,
            autCode = authorizationCode,
            transactionDetail = instalmentTransaction,
            transactionDetailValue = instalmentAmount,
            currency = "R$",
            receiptLogoUrl = null,
            emailLogoUrl = null,
            receiptType = receiptType,
            aid = this.aid,
            arqc = this.arcq,
            stoneId = atk,
            appLabel = appLabel,
            approvalType = cvmResult,
            isSignatureNeeded = wasApprovedWithSignature,
            signature = signature
    )
}

/**
 * The nested payment data is optional, and instantPayment is null when it is absent. The customer
 * is always built, so customer must be non-null.
 */
fun InstantPaymentObject.toDataContainerDomain() : Invoice {
    val data = data?.let {
        InstantPayment(
            id = it.id,
            amount = it.amount,
            fee = it.fee,
            createdAt = it.createdAt,
            approvedAt = it.approvedAt,
            refusedAt = it.refusedAt
        )
    }

    val customer = Customer(
        accountholderName = this.customer.accountholderName,
        accountholderNumber = this.customer.accountholderNumber,
        walletProviderId = this.customer.walletProviderId,
        walletProviderName = this.customer.walletProviderName
    )

    return Invoice(
        paymentOrderId = paymentOrderId,
        transactionId = transactionId.toLong(),
        paymentType = paymentType,
        amount = amount,
        currency = currency,
        walletProviderId = walletProviderId,
        walletProviderName = walletProviderName,
        createdAt = createdAt,
        expiresAt = expiresAt,
        instantPayment = data,
        customer = customer
    )
}

fun TransactionStatusEnum.toDataContainerStatus() : Status {
    // The when must be exhaustive, so adding an SDK status needs a new branch here. DECLINED and
    // REJECTED both become DENIED. DECLINED_BY_CARD, WITH_ERROR and PENDING_REVERSAL all become
    // PENDING_REVERSAL.
    return when(this) {
        TransactionStatusEnum.APPROVED -> Status.APPROVED
        TransactionStatusEnum.DECLINED -> Status.DENIED
        TransactionStatusEnum.DECLINED_BY_CARD -> Status.PENDING_REVERSAL
        TransactionStatusEnum.CANCELLED -> Status.CANCELLED
        TransactionStatusEnum.REJECTED -> Status.DENIED
        TransactionStatusEnum.TECHNICAL_ERROR -> Status.TECHNICAL_ERROR
        TransactionStatusEnum.WITH_ERROR -> Status.PENDING_REVERSAL
        TransactionStatusEnum.UNKNOWN -> Status.UNKNOWN
        TransactionStatusEnum.PENDING_REVERSAL -> Status.PENDING_REVERSAL
        TransactionStatusEnum.PENDING -> Status.PENDING
        TransactionStatusEnum.REVERSED -> Status.REVERSED
    }
}

fun TransactionObject.toDataContainerSubMerchantCommand() : SubMerchantCommand {
    val stoneCode = userModel.stoneCode
    // Only the third address slot is filled, with the complement; every other slot is "".
    val address = Address("", "", subMerchantAddress ?: "", "", "", "", "")
    val categoryCode = subMerchantCategoryCode ?: ""
    val registeredIdentifier = subMerchantRegisteredIdentifier ?: ""
    val taxIdentificationNumber = subMerchantTaxIdentificationNumber ?: ""
    // A null stone code throws here. The other fields fall back to "".
    return SubMerchantCommand(stoneCode!!, taxIdentificationNumber, registeredIdentifier, categoryCode, address)
}

fun String.toSdkTransactionStatus() : TransactionStatusEnum {
    // valueOf needs an exact, case-sensitive data-container Status name, and any other string
    // throws IllegalArgumentException. PENDING_REVERSAL maps to WITH_ERROR, so DECLINED_BY_CARD
    // does not survive a round trip.
    return when(Status.valueOf(this)) {
        Status.APPROVED -> TransactionStatusEnum.APPROVED
        Status.DENIED -> TransactionStatusEnum.DECLINED
        Status.PENDING -> TransactionStatusEnum.PENDING
        Status.CANCELLED -> TransactionStatusEnum.CANCELLED
        Status.REVERSED -> TransactionStatusEnum.REVERSED
        Status.TECHNICAL_ERROR -> TransactionStatusEnum.TECHNICAL_ERROR
        Status.PENDING_REVERSAL -> TransactionStatusEnum.WITH_ERROR
        Status.UNKNOWN -> TransactionStatusEnum.UNKNOWN
    }
}

fun TransactionObject.toTransactionCommand() : TransactionCommand {
    // If either the date or the time is missing, the current moment is used.
    val date = if (date.isNullOrEmpty() || time.isNullOrEmpty()) {
        Date()
    } else {
        date.dateStringToDate(time)
    }

    // Every command built here is sent as FULL_ACQUIRER with VoucherType.None.
    val requester = PaymentBusinessModel.FULL_ACQUIRER
    val emailSent = CardHolder(email = this.emailSent ?: "")
    val cne = cne ?: ""
    val transactionType = typeOfTransactionEnum.toDataContainerTransactionType()

    val voucherType = VoucherType.None

    val arcq = arcq ?: ""
    val pan = cardHolderNumber ?: ""
    val appLabel = appLabel ?: ""
    val cardBalance = balance ?: ""
    val aid = aid ?: ""
    val cvm = cvm ?: ""
    // A missing entry mode becomes UNKNOWN rather than null.
    val entryMode = entryMode?.toDataContainerEntryMode() ?: Card.EntryMode.UNKNOWN
    val serviceCode = serviceCode ?: ""
    val cardBrandName = cardBrandName ?: ""
    val holderName = cardHolderName ?: ""

    val card = Card(
        pan = pan,
        aid = aid,
        cvm = cvm,
        cardholderName = holderName,
        cardholderNameExtended = cne,
        transactionType = transactionType,
        voucherType = voucherType,
        appLabel = appLabel,
        brandId = cardBrandId,
        brandName = cardBrandName,
        accountBalance = cardBalance,
        entryMode = entryMode,
        cardHolder = emailSent,
        serviceCode = serviceCode
    )

    val itk = initiatorTransactionKey
    val qualifier = qualifiers.joinToString(separator = ";")
    // A missing amount is sent as "0".
    val amount = this.amount ?: "0"
    // A single instalment is sent as a count of 0; every other value sends the enum's own count.
    val instalmentCount = when (instalmentTransaction) {
        InstalmentTransactionEnum.ONE_INSTALMENT -> 0
        else -> instalmentTransaction.count
    }
    // A missing instalment type becomes NONE.
    val instalmentType = instalmentType?.toDataContainerInstalmentType() ?: InstalmentType.NONE
    val terminalReference = this.pinpadUsed ?: ""
    val merchantReference = userModel.stoneCode ?: ""
    val acquirerReference = transactionReference ?: ""
    val status = transactionStatus?.toDataContainerStatus() ?: Status.UNKNOWN
    // This holds the registered identifier and is passed as subMerchantRegisteredIdentifier, not
    // as a category code.
    val subMerchantCategoryCode = subMerchantRegisteredIdentifier ?: ""
    // The value already defaulted to "" above, so arqc is never null.
    val arqc = arcq
    val capture = isCapture

    // initiatorTransactionKey and isCapture must be non-null, or the !! in the arguments below
    // throws.
    return TransactionCommand(
        amount = amount,
        itk = itk!!,
        orderId = "",
        isCaptured = capture!!,
        pINPadUsed = terminalReference,
        instalmentCount = instalmentCount,
        instalmentType = instalmentType,
        arqc = arqc,
        dateTime = date,
        transactionReference = acquirerReference,
        paymentBusinessModel = requester,
        signature = "",
        card = card,
        status = status,
        stoneCode = merchantReference,
        subMerchantRegisteredIdentifier = subMerchantCategoryCode,
        qualifier = qualifier
    )
}

/**
 * Parses the SDK enum name, not a data-container Status name, then maps it. So "DECLINED" gives
 * DENIED, while "DENIED" throws.
 */
fun String.toDataContainerStatus() : Status {
    return TransactionStatusEnum.valueOf(this).toDataContainerStatus()
}
