/*
 * Converts merchants between domain objects and the provider's flat, merchant_-prefixed columns.
 * The command mapper writes each MerchantCommand field, including the nested address, into
 * ContentValues. It stores the tax identification type by enum name and the card brands as Gson
 * JSON. The query mapper reverses both encodings for the row the cursor currently points at: it
 * calls valueOf on the stored name and parses the JSON through getListCardBrands. Column names
 * must therefore match on both sides, and the cursor must already be positioned on a row before
 * the query mapper runs.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.merchant.Address
import br.com.calnolio.selvetix.datacontainer.api.merchant.CardBrand
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.merchant.TaxIdentificationType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal val merchantCommandMapper: (MerchantCommand) -> ContentValues = {
    ContentValues().apply {
        put("merchant_stone_code", it.stoneCode)
        put("merchant_sak", it.sak)
        put("merchant_display_name", it.displayName)
        put("merchant_affiliation_key", it.affiliationKey)
        put("merchant_mcc", it.mcc)
        // Stored by enum name so the query mapper can rebuild it with
        // TaxIdentificationType.valueOf; renaming a constant makes stored rows unreadable.
        put("merchant_tax_identification_type", it.taxIdentificationType.name)
        put("merchant_tax_identification_number", it.taxIdentificationNumber)
        put("merchant_currency_code", it.currencyCode)
        put("merchant_phone_number", it.phoneNumber)
        put("merchant_email", it.email)
        put("merchant_short_name", it.shortName)
        put("merchant_acquirer_code", it.acquirerCode)
        put("merchant_street", it.address.street)
        put("merchant_number", it.address.number)
        put("merchant_complement", it.address.complement)
        put("merchant_neighborhood", it.address.neighborhood)
        put("merchant_zip_code", it.address.zipCode)
        put("merchant_city", it.address.city)
        put("merchant_state", it.address.state)
        // The whole list becomes one JSON array string in a single column, which getListCardBrands
        // decodes when reading.
        put("merchant_card_brands", Gson().toJson(it.cardBrands))
        put("merchant_legal_name", it.legalName)
    }
}

/**
 * Only affiliation key, card brands and legal name go through getStringOrEmpty and fall back to an
 * empty string when their column is absent. Every other column is looked up with a plain
 * getColumnIndex. merchant_id is only read here, since the command mapper writes no id.
 */
internal val merchantQueryMapper: (Cursor) -> MerchantQuery = {
    MerchantQuery(
        id = it.getLong(it.getColumnIndex("merchant_id")),
        acquirerCode = it.getString(it.getColumnIndex("merchant_acquirer_code")),
        stoneCode = it.getString(it.getColumnIndex("merchant_stone_code")),
        sak = it.getString(it.getColumnIndex("merchant_sak")),
        affiliationKey = it.getStringOrEmpty("merchant_affiliation_key"),
        displayName = it.getString(it.getColumnIndex("merchant_display_name")),
        mcc = it.getString(it.getColumnIndex("merchant_mcc")),
        taxIdentificationType = TaxIdentificationType.valueOf(it.getString(it.getColumnIndex("merchant_tax_identification_type"))),
        taxIdentificationNumber = it.getString(it.getColumnIndex("merchant_tax_identification_number")),
        currencyCode = it.getString(it.getColumnIndex("merchant_currency_code")),
        phoneNumber = it.getString(it.getColumnIndex("merchant_phone_number")),
        email = it.getString(it.getColumnIndex("merchant_email")),
        shortName = it.getString(it.getColumnIndex("merchant_short_name")),
        address = Address(
                street = it.getString(it.getColumnIndex("merchant_street")),
                number = it.getString(it.getColumnIndex("merchant_number")),
                complement = it.getString(it.getColumnIndex("merchant_complement")),
                neighborhood = it.getString(it.getColumnIndex("merchant_neighborhood")),
                zipCode = it.getString(it.getColumnIndex("merchant_zip_code")),
                city = it.getString(it.getColumnIndex("merchant_city")),
                state = it.getString(it.getColumnIndex("merchant_state"))
        ),
        cardBrands = getListCardBrands(it.getStringOrEmpty("merchant_card_brands")),
        legalName = it.getStringOrEmpty("merchant_legal_name")
)

}

// An empty column value maps to an empty list instead of being parsed.
private fun getListCardBrands(json: String): List<CardBrand>{
    return if(json.isEmpty()) {
        emptyList()
    } else {
        // The TypeToken keeps the generic element type of the list, which Gson cannot recover from
        // List alone because of type erasure.
        val listType = object : TypeToken<List<CardBrand?>?>() {}.type
        Gson().fromJson(json, listType)
    }
}
