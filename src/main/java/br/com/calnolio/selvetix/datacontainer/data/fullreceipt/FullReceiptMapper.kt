/*
 * Turns the current row of a full_receipt Cursor into a FullReceiptView, looking up each column by
 * name on every call. The caller must move the cursor onto a row first, because this lambda never
 * moves it.
 */
package br.com.calnolio.selvetix.datacontainer.data.fullreceipt

import android.database.Cursor

/**
 * getColumnIndex returns -1 for a column the cursor lacks, so the projection must include every
 * column named below.
 */
internal val cursorToFullReceiptMapper: (cursor: Cursor) -> FullReceiptView =
    { cursor ->
        FullReceiptView(
            id = cursor.getLong(cursor.getColumnIndex("full_receipt_id")),
            companyAddressCity = cursor.getString(cursor.getColumnIndex("full_receipt_company_address_city")),
            companyAddressState = cursor.getString(cursor.getColumnIndex("full_receipt_company_address_state")),
            companyTaxType = cursor.getString(cursor.getColumnIndex("full_receipt_company_tax_type")),
            companyTaxNumber = cursor.getString(cursor.getColumnIndex("full_receipt_company_tax_number")),
            companyName = cursor.getString(cursor.getColumnIndex("full_receipt_company_name")),
            aut = cursor.getString(cursor.getColumnIndex("full_receipt_aut")),
            arqc = cursor.getString(cursor.getColumnIndex("full_receipt_arqc")),
            aid = cursor.getString(cursor.getColumnIndex("full_receipt_aid")),
            cardName = cursor.getString(cursor.getColumnIndex("full_receipt_card_name")),
            stoneId = cursor.getString(cursor.getColumnIndex("full_receipt_stone_id")),
            transactionStatus = cursor.getString(cursor.getColumnIndex("full_receipt_transaction_status"))
        )
    }
