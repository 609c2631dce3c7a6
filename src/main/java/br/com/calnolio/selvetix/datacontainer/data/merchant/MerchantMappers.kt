/*
 * Builds a MerchantEntity from either of two Android storage forms, both looked up by the same
 * column names. One reads a ContentValues set and the other reads the current row of a Cursor.
 * Each first gathers seven address columns into an AddressEntity and nests it in the entity. The
 * two paths differ in how they handle sak and affiliationKey. Both are extension-function values,
 * so callers run them as values.contentValuesToMerchantMapper() or
 * cursor.cursorToMerchantMapper().
 */
package br.com.calnolio.selvetix.datacontainer.data.merchant

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.merchant.resolver.getStringOrEmpty
import br.com.calnolio.selvetix.datacontainer.data.commom.Cypher

/**
 * Only affiliationKey, cardBrands and legalName fall back to an empty string when their key is
 * absent or holds null. The other String fields get no such fallback. The id is read with
 * getAsLong, so a missing merchant_id simply leaves id null. The sak value is not stored as given:
 * it is passed through Cypher.encrypt, with the literal key name "merchant_sak" as the first
 * argument.
 */
val contentValuesToMerchantMapper: ContentValues.() -> MerchantEntity = {
    val state = getAsString("merchant_state")
    val city = getAsString("merchant_city")
    val street = getAsString("merchant_street")
    val number = getAsString("merchant_number")
    val neighborhood = getAsString("merchant_neighborhood")
    val zipCode = getAsString("merchant_zip_code")
    val complement = getAsString("merchant_complement")

    val address = AddressEntity(
        street = street,
        number = number,
        complement = complement,
        neighborhood = neighborhood,
        zipCode = zipCode,
        city = city,
        state = state
    )

    MerchantEntity(
            id = getAsLong("merchant_id"),
            taxIdentificationNumber = getAsString("merchant_tax_identification_number"),
            affiliationKey = getAsString("merchant_affiliation_key") ?: "",
            mcc = getAsString("merchant_mcc"),
            acquirerCode = getAsString("merchant_acquirer_code"),
            currencyCode = getAsString("merchant_currency_code"),
            displayName = getAsString("merchant_display_name"),
            email = getAsString("merchant_email"),
            phoneNumber = getAsString("merchant_phone_number"),
            sak = Cypher.encrypt("merchant_sak", getAsString("merchant_sak")),
            shortName = getAsString("merchant_short_name"),
            stoneCode = getAsString("merchant_stone_code"),
            taxIdentificationType = getAsString("merchant_tax_identification_type"),
            appId = getAsString("application_id"),
            cardBrands = getAsString("merchant_card_brands") ?: "",
            legalName = getAsString("merchant_legal_name") ?: "",
            address = address
    )
}

/**
 * Reads only the row the cursor currently points at and never moves the cursor, so the caller must
 * position it first. Unlike the ContentValues path, sak is copied exactly as stored, with no
 * Cypher call. Here affiliationKey also has no empty fallback. Only cardBrands and legalName go
 * through getStringOrEmpty, which takes the column name rather than an index.
 */
val cursorToMerchantMapper: Cursor.() -> MerchantEntity = {
    val street = getString(getColumnIndex("merchant_street"))
    val number = getString(getColumnIndex("merchant_number"))
    val complement = getString(getColumnIndex("merchant_complement"))
    val neighborhood = getString(getColumnIndex("merchant_neighborhood"))
    val zipCode = getString(getColumnIndex("merchant_zip_code"))
    val city = getString(getColumnIndex("merchant_city"))
    val state = getString(getColumnIndex("merchant_state"))

    val address = AddressEntity(
        street = street,
        number = number,
        complement = complement,
        neighborhood = neighborhood,
        zipCode = zipCode,
        city = city,
        state = state
    )

    MerchantEntity(
        id = getLong(getColumnIndex("merchant_id")),
        acquirerCode = getString(getColumnIndex("merchant_acquirer_code")),
        stoneCode = getString(getColumnIndex("merchant_stone_code")),
        sak = getString(getColumnIndex("merchant_sak")),
        displayName = getString(getColumnIndex("merchant_display_name")),
        affiliationKey = getString(getColumnIndex("merchant_affiliation_key")),
        mcc = getString(getColumnIndex("merchant_mcc")),
        taxIdentificationType = getString(getColumnIndex("merchant_tax_identification_type")),
        taxIdentificationNumber = getString(getColumnIndex("merchant_tax_identification_number")),
        currencyCode = getString(getColumnIndex("merchant_currency_code")),
        phoneNumber = getString(getColumnIndex("merchant_phone_number")),
        email = getString(getColumnIndex("merchant_email")),
        shortName = getString(getColumnIndex("merchant_short_name")),
        appId = getString(getColumnIndex("application_id")),
        cardBrands = getStringOrEmpty("merchant_card_brands"),
        legalName = getStringOrEmpty("merchant_legal_name"),
        address = address
    )
}
