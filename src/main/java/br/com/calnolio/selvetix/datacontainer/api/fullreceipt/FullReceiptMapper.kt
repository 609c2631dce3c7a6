/*
 * Turns the cursor's current row into a FullReceiptQuery, reading every field as a string column.
 */
package br.com.calnolio.selvetix.datacontainer.api.fullreceipt

import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.fullreceipt.FullReceiptContract.FullReceipt
import br.com.calnolio.selvetix.datacontainer.api.merchant.resolver.getStringOrEmpty

/**
 * Most columns are located by their contract names through getColumnIndex, while arqc, aid and
 * card name go through getStringOrEmpty with literal column names. Values are passed by position,
 * so their order must follow the FullReceiptQuery constructor: stoneId is read second but passed
 * eleventh.
 */
val fullReceiptQueryMapper: Cursor.() -> FullReceiptQuery = {

    val id = getString(getColumnIndex(FullReceipt.ID))
    val stoneId =
        getString(getColumnIndex(FullReceipt.STONE_ID))
    val companyAddressCity =
        getString(getColumnIndex(FullReceipt.COMPANY_ADDRESS_CITY))
    val companyAddressState =
        getString(getColumnIndex(FullReceipt.COMPANY_ADDRESS_STATE))
    val companyTaxType =
        getString(getColumnIndex(FullReceipt.COMPANY_TAX_TYPE))
    val companyTaxNumber =
        getString(getColumnIndex(FullReceipt.COMPANY_TAX_NUMBER))
    val companyName = getString(getColumnIndex(FullReceipt.COMPANY_NAME))
    val aut = getString(getColumnIndex(FullReceipt.AUT))
    val arqc = getStringOrEmpty("full_receipt_arqc")
    val aid = getStringOrEmpty("full_receipt_aid")
    val cardName = getStringOrEmpty("full_receipt_card_name")

    val transactionStatus =
        getString(getColumnIndex(FullReceipt.TRANSACTION_STATUS))

    FullReceiptQuery(
        id,
        companyAddressCity,
        companyAddressState,
        companyTaxType,
        companyTaxNumber,
        companyName,
        aut,
        arqc,
        aid,
        cardName,
        stoneId,
        transactionStatus
    )
}
