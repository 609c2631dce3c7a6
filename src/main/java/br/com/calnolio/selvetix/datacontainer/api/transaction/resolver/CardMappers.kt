/*
 * Turns a CardCommand into ContentValues keyed by the column names in TransactionContract.Card, so
 * the card fields of a transaction row can be written through the content provider.
 * TransactionDataResolver.updateTransactionCard converts this output with toMap and sends it as an
 * update of one transaction row.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction.resolver

import android.content.ContentValues
import br.com.calnolio.selvetix.datacontainer.api.transaction.CardCommand

internal val cardCommandMapper: (CardCommand) -> ContentValues = {
    ContentValues().apply {
        put(TransactionContract.Card.PAN, it.pan)
        put(TransactionContract.Card.AID, it.aid)
        put(TransactionContract.Card.CVM, it.cvm)
        put(TransactionContract.Card.CARDHOLDER_NAME, it.cardholderName)
        put(TransactionContract.Card.CARDHOLDER_NAME_EXTENDED, it.cardholderNameExtended)
        // Enum values are stored by their declared name, here and for voucherType and entryMode.
        // Readers must turn the text back into the same enum, and renaming an enum constant
        // changes the text that gets stored.
        put(TransactionContract.Card.TRANSACTION_TYPE, it.transactionType.name)
        put(TransactionContract.Card.VOUCHER_TYPE, it.voucherType.name)
        put(TransactionContract.Card.APP_LABEL, it.appLabel)
        // brandId goes under BRAND, which is an alias of BRAND_ID, so it lands in the column
        // "transaction_card_brand".
        put(TransactionContract.Card.BRAND, it.brandId)
        put(TransactionContract.Card.BRAND_NAME, it.brandName)
        put(TransactionContract.Card.ACCOUNT_BALANCE, it.accountBalance)
        put(TransactionContract.Card.ENTRY_MODE, it.entryMode.name)
        put(TransactionContract.Card.SERVICE_CODE, it.serviceCode)
    }
}
