/*
 * Converts stored transaction records into TransactionEntity objects with a nested CardEntity and
 * CardHolderEntity, from either a Cursor row or a ContentValues set. Both mappers read the same
 * columns, some through contract constants and some through literal column names. Both pass the
 * raw brand id and brand name through getBrandId and getBrandName, so either value can be filled
 * in from the other using cardBrandMap. checkAndFillCardBrand applies the same brand normalization
 * to a ContentValues in place. The two getBooleanWithDefault overloads return false for the
 * emergency-aid flag when it is absent.
 */
package br.com.calnolio.selvetix.datacontainer.data.transaction

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.transaction.cardBrandMap
import br.com.calnolio.selvetix.datacontainer.api.transaction.resolver.TransactionContract.Card
import br.com.calnolio.selvetix.datacontainer.api.transaction.resolver.TransactionContract.Cardholder
import br.com.calnolio.selvetix.datacontainer.api.transaction.resolver.TransactionContract.Transaction

/**
 * Reads the row the cursor currently points at, so the caller must first move the cursor onto a
 * row. isCaptured is true only when the stored integer is 1. Brand id and name are each computed
 * from both raw columns. A row with id 0 and a known brand name comes back with the matching id. A
 * row with the name "OUTROS" and a nonzero id comes back with the mapped name.
 */
internal val cursorToTransactionMapper: Cursor.() -> TransactionEntity = {
    TransactionEntity(
        id = getLong(getColumnIndex("transaction_id")),
        amount = getString(getColumnIndex(Transaction.AMOUNT)),
        itk = getString(getColumnIndex(Transaction.ITK)),
        orderId = getString(getColumnIndex(Transaction.ORDER_ID)),
        isCaptured = getInt(getColumnIndex(Transaction.IS_CAPTURED)) == 1,
        pinpadUsed = getString(getColumnIndex(Transaction.PINPAD_USED)),
        instalmentCount = getInt(getColumnIndex(Transaction.INSTALMENT_COUNT)),
        instalmentType = getString(getColumnIndex(Transaction.INSTALMENT_TYPE)),
        arqc = getString(getColumnIndex(Transaction.ARQC)),
        dateTime = getString(getColumnIndex(Transaction.DATE_TIME)),
        transactionReference = getString(getColumnIndex(Transaction.TRANSACTION_REFERENCE)),
        paymentBusinessModel = getString(getColumnIndex(Transaction.PAYMENT_BUSINESS_MODEL)),
        signature = getString(getColumnIndex(Transaction.SIGNATURE)),
        stoneCode = getString(getColumnIndex(Transaction.STONE_CODE)),
        subMerchantRegisteredIdentifier = getString(
            getColumnIndex("transaction_sub_merchant_registered_identifier")
        ),
        isEmergencyAid = getBooleanWithDefault("transaction_is_emergency_aid", false),
        appIdentification = getString(getColumnIndex(Transaction.APPLICATION_ID)),
        status = getString(getColumnIndex(Transaction.STATUS)),
        qualifier = getString(getColumnIndex("transaction_qualifier")),
        card = CardEntity(
            pan = getString(getColumnIndex(Card.PAN)),
            aid = getString(getColumnIndex(Card.AID)),
            cvm = getString(getColumnIndex(Card.CVM)),
            cardholderName = getString(getColumnIndex(Card.CARDHOLDER_NAME)),
            cardholderNameExtended = getString(getColumnIndex(Card.CARDHOLDER_NAME_EXTENDED)),
            transactionType = getString(getColumnIndex(Card.TRANSACTION_TYPE)),
            voucherType = getString(getColumnIndex(Card.VOUCHER_TYPE)),
            appLabel = getString(getColumnIndex(Card.APP_LABEL)),
            brandId = getBrandId(
                brandId = getInt(getColumnIndex(Card.BRAND_ID)),
                brandName = getString(getColumnIndex("transaction_card_brand_name"))
            ),
            brandName = getBrandName(
                brandId = getInt(getColumnIndex(Card.BRAND_ID)),
                brandName = getString(getColumnIndex("transaction_card_brand_name"))
            ),
            accountBalance = getString(getColumnIndex(Card.ACCOUNT_BALANCE)),
            entryMode = getString(getColumnIndex(Card.ENTRY_MODE)),
            cardHolder = CardHolderEntity(
                getString(getColumnIndex(Cardholder.EMAIL))
            ),
            serviceCode = getString(getColumnIndex(Card.SERVICE_CODE))
        )
    )
}

/**
 * Follows the cursor mapper field by field. A missing brand id is treated as 0, which makes
 * getBrandId look the id up from the brand name.
 */
internal val contentValuesToTransactionEntityMapper: ContentValues.() -> TransactionEntity = {
    TransactionEntity(
        id = getAsLong("transaction_id"),
        amount = getAsString(Transaction.AMOUNT),
        itk = getAsString(Transaction.ITK),
        orderId = getAsString(Transaction.ORDER_ID),
        isCaptured = getAsBoolean(Transaction.IS_CAPTURED),
        pinpadUsed = getAsString(Transaction.PINPAD_USED),
        instalmentCount = getAsInteger(Transaction.INSTALMENT_COUNT),
        instalmentType = getAsString(Transaction.INSTALMENT_TYPE),
        arqc = getAsString(Transaction.ARQC),
        dateTime = getAsString(Transaction.DATE_TIME),
        transactionReference = getAsString(Transaction.TRANSACTION_REFERENCE),
        paymentBusinessModel = getAsString(Transaction.PAYMENT_BUSINESS_MODEL),
        signature = getAsString(Transaction.SIGNATURE),
        stoneCode = getAsString(Transaction.STONE_CODE),
        subMerchantRegisteredIdentifier = getAsString(
            "transaction_sub_merchant_registered_identifier"
        ),
        isEmergencyAid = getBooleanWithDefault("transaction_is_emergency_aid", false),
        appIdentification = getAsString(Transaction.APPLICATION_ID),
        status = getAsString(Transaction.STATUS),
        qualifier = getAsString("transaction_qualifier"),
        card = CardEntity(
            pan = getAsString(Card.PAN),
            aid = getAsString(Card.AID),
            cvm = getAsString(Card.CVM),
            cardholderName = getAsString(Card.CARDHOLDER_NAME),
            cardholderNameExtended = getAsString(Card.CARDHOLDER_NAME_EXTENDED),
            transactionType = getAsString(Card.TRANSACTION_TYPE),
            voucherType = getAsString(Card.VOUCHER_TYPE),
            appLabel = getAsString(Card.APP_LABEL),
            brandId = getBrandId(
                brandId = getAsInteger(Card.BRAND_ID) ?: 0,
                brandName = getAsString("transaction_card_brand_name")
            ),
            brandName = getBrandName(
                brandId = getAsInteger(Card.BRAND_ID) ?: 0,
                brandName = getAsString("transaction_card_brand_name")
            ),
            accountBalance = getAsString(Card.ACCOUNT_BALANCE),
            entryMode = getAsString(Card.ENTRY_MODE),
            cardHolder = CardHolderEntity(
                getAsString(Cardholder.EMAIL)
            ),
            serviceCode = getAsString(Card.SERVICE_CODE)
        )
    )
}

internal fun ContentValues.checkAndFillCardBrand(): ContentValues {
    // Both raw values are read before any put, so the name normalization below still sees the
    // original id and name rather than the newly written id.
    val brandId = getAsInteger(Card.BRAND_ID)
    val brandName = getAsString("transaction_card_brand_name")
    return also { values ->
        brandId?.let {
            values.put(Card.BRAND_ID, getBrandId(it, brandName))
            values.put("transaction_card_brand_name", getBrandName(it, brandName))
        }
    }
}

// An unset brand id (0) is looked up from the brand name, unless the name is "OUTROS".
internal fun getBrandId(brandId: Int, brandName: String?): Int = if (brandId == 0 && brandName?.equals("OUTROS") != true) {
    // Scans every map entry for the name and takes the first matching key in the map's iteration
    // order. A name with no matching entry gives 0.
    cardBrandMap.filter { it.value == brandName }.keys.firstOrNull() ?: 0
} else {
    // A nonzero id is kept even when the name belongs to a different brand. An id of 0 paired with
    // the name "OUTROS" also stays 0.
    brandId
}

/**
 * Only the name "OUTROS" paired with a nonzero id is replaced. For example, (5, "OUTROS") becomes
 * cardBrandMap[5] if that key exists, and stays "OUTROS" otherwise.
 */
internal fun getBrandName(brandId: Int, brandName: String?): String = if (brandName?.equals("OUTROS") == true && brandId != 0) {
    cardBrandMap[brandId] ?: "OUTROS"
} else {
    // Any other name is kept as given, and a null name becomes "OUTROS", so the result is never
    // null.
    brandName ?: "OUTROS"
}

/**
 * getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the result set;
 * that exception is caught and the default is returned. Any stored integer other than 1 reads as
 * false.
 */
internal fun Cursor.getBooleanWithDefault(columnName: String, defaultValue: Boolean): Boolean = try {
    getInt(getColumnIndexOrThrow(columnName)) == 1
} catch (e: IllegalArgumentException) {
    defaultValue
}

internal fun ContentValues.getBooleanWithDefault(columnName: String, defaultValue: Boolean): Boolean {
    // getAsBoolean returns null when the key is absent, and in that case the default is used.
    return getAsBoolean(columnName) ?: defaultValue
}
