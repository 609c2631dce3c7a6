/*
 * Converts sub-merchants between domain objects and the provider's sub_merchant_-prefixed columns.
 * The command mapper flattens a SubMerchantCommand and its address into ContentValues for
 * insertion. The query mapper rebuilds a SubMerchantQuery from the row the cursor currently points
 * at. Unlike the merchant mappers, every column is read with a plain getColumnIndex lookup, with
 * no empty-string fallback.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.merchant.Address
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantQuery

internal val subMerchantCommandMapper: (SubMerchantCommand) -> ContentValues = {
    ContentValues().apply {
        // This is the column getSubMerchants filters on, so it links each stored sub-merchant to
        // its parent merchant's stone code.
        put("sub_merchant_parent_stone_code", it.parentStoneCode)
        put("sub_merchant_tax_identification_number", it.taxIdentificationNumber)
        put("sub_merchant_registered_identifier", it.registeredIdentifier)
        put("sub_merchant_mcc", it.mcc)
        put("sub_merchant_street", it.address.street)
        put("sub_merchant_number", it.address.number)
        put("sub_merchant_complement", it.address.complement)
        put("sub_merchant_neighborhood", it.address.neighborhood)
        put("sub_merchant_zip_code", it.address.zipCode)
        put("sub_merchant_city", it.address.city)
        put("sub_merchant_state", it.address.state)
    }
}

/**
 * sub_merchant_id is read back here but never written by the command mapper, so its value comes
 * from the stored row itself.
 */
internal val subMerchantQueryMapper: (Cursor) -> SubMerchantQuery = {
    SubMerchantQuery(
            id = it.getLong(it.getColumnIndex("sub_merchant_id")),
            registeredIdentifier = it.getString(it.getColumnIndex("sub_merchant_registered_identifier")),
            parentStoneCode = it.getString(it.getColumnIndex("sub_merchant_parent_stone_code")),
            taxIdentificationNumber = it.getString(it.getColumnIndex("sub_merchant_tax_identification_number")),
            mcc = it.getString(it.getColumnIndex("sub_merchant_mcc")),
            address = Address(
                    street = it.getString(it.getColumnIndex("sub_merchant_street")),
                    number = it.getString(it.getColumnIndex("sub_merchant_number")),
                    complement = it.getString(it.getColumnIndex("sub_merchant_complement")),
                    neighborhood = it.getString(it.getColumnIndex("sub_merchant_neighborhood")),
                    zipCode = it.getString(it.getColumnIndex("sub_merchant_zip_code")),
                    city = it.getString(it.getColumnIndex("sub_merchant_city")),
                    state = it.getString(it.getColumnIndex("sub_merchant_state"))
            )
    )
}
