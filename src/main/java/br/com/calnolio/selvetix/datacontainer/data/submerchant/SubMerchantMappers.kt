/*
 * Builds a SubMerchantEntity from either a ContentValues map or the current row of a Cursor, using
 * the same sub_merchant_* column names in both. The two mappers must therefore be kept in step
 * whenever a column is renamed or added. Each mapper first gathers the seven address fields into
 * an AddressEntity, then passes it as the last constructor argument after the id, parent stone
 * code, tax number, registered identifier and mcc.
 */
package br.com.calnolio.selvetix.datacontainer.data.submerchant

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.data.merchant.AddressEntity

val contentValuesToSubMerchant: (ContentValues) -> SubMerchantEntity = { contentValues ->
    val address = contentValues.run {
        // Arguments are positional, so their order must match the AddressEntity constructor; a key
        // absent from the ContentValues yields null here rather than an error.
        AddressEntity(
            getAsString("sub_merchant_street"),
            getAsString("sub_merchant_number"),
            getAsString("sub_merchant_complement"),
            getAsString("sub_merchant_neighborhood"),
            getAsString("sub_merchant_zip_code"),
            getAsString("sub_merchant_city"),
            getAsString("sub_merchant_state")
        )
    }

    contentValues.run {
        SubMerchantEntity(
            getAsLong("sub_merchant_id"),
            getAsString("sub_merchant_parent_stone_code"),
            getAsString("sub_merchant_tax_identification_number"),
            getAsString("sub_merchant_registered_identifier"),
            getAsString("sub_merchant_mcc"),
            address
        )
    }
}

val cursorToSubMerchantMapper: (Cursor) -> SubMerchantEntity = { cursor ->

    val addressEntity = cursor.run {
        // getColumnIndex returns -1 for a column absent from the cursor, so the query must project
        // every sub_merchant_* column and the cursor must already sit on a row.
        AddressEntity(
            getString(getColumnIndex("sub_merchant_street")),
            getString(getColumnIndex("sub_merchant_number")),
            getString(getColumnIndex("sub_merchant_complement")),
            getString(getColumnIndex("sub_merchant_neighborhood")),
            getString(getColumnIndex("sub_merchant_zip_code")),
            getString(getColumnIndex("sub_merchant_city")),
            getString(getColumnIndex("sub_merchant_state"))
        )
    }

    cursor.run {
        SubMerchantEntity(
            getLong(getColumnIndex("sub_merchant_id")),
            getString(getColumnIndex("sub_merchant_parent_stone_code")),
            getString(getColumnIndex("sub_merchant_tax_identification_number")),
            getString(getColumnIndex("sub_merchant_registered_identifier")),
            getString(getColumnIndex("sub_merchant_mcc")),
            addressEntity
        )
    }
}
