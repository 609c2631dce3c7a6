/*
 * Two mappers turn a stored invoice row into an InvoiceEntity with nested CustomerEntity and
 * InstantPaymentEntity values. One reads ContentValues and the other reads the current Cursor row.
 * Both use the same keys: contract constants for invoice and customer fields, and literal prefixed
 * names such as customer_wallet_provider_id and instant_payment_fee for the rest. They differ on
 * instant payments: the ContentValues mapper always builds one, while the Cursor mapper gives null
 * when the fee column is null.
 */
package br.com.calnolio.selvetix.datacontainer.data.invoice

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.invoice.InvoiceContract.Invoice as InvoiceContract
import br.com.calnolio.selvetix.datacontainer.api.invoice.InvoiceContract.Customer as CustomerContract

/**
 * ContentValues getters return null for an absent key or one that cannot be converted. So an
 * invoice with no instant payment still gets an InstantPaymentEntity whose fields are all null.
 */
val contentValuesToOInvoiceMapper: ContentValues.() -> InvoiceEntity = {
    InvoiceEntity(
        getAsLong("invoice_id"),
        getAsString(InvoiceContract.PAYMENT_ORDER_ID),
        getAsLong(InvoiceContract.TRANSACTION_ID),
        getAsString(InvoiceContract.PAYMENT_TYPE),
        getAsString(InvoiceContract.AMOUNT),
        getAsInteger(InvoiceContract.CURRENCY),
        getAsString(InvoiceContract.WALLET_PROVIDER_ID),
        getAsString(InvoiceContract.WALLET_PROVIDER_NAME),
        getAsString(InvoiceContract.CREATED_AT),
        getAsString(InvoiceContract.EXPIRES_AT),
        CustomerEntity(
            getAsString(CustomerContract.ACCOUNTHOLDER_NUMBER),
            getAsString(CustomerContract.ACCOUNTHOLDER_NAME),
            getAsString("customer_wallet_provider_id"),
            getAsString("customer_wallet_provider_name"),
        ),
        InstantPaymentEntity(
            getAsString("instant_payment_id"),
            getAsString("instant_payment_amount"),
            getAsInteger("instant_payment_fee"),
            getAsString("instant_payment_created_at"),
            getAsString("instant_payment_approved_at"),
            getAsString("instant_payment_refused_at")
        ),
    )
}

/**
 * Reads whichever row the cursor is currently positioned on, so callers must move it first.
 * getColumnIndex returns -1 for a column missing from the result, so every name listed here must
 * be selected. Only the fee column decides whether an instant payment exists: a row with a null
 * fee but a set instant_payment_id drops that id along with the rest.
 */
val cursorToInvoiceMapper: Cursor.() -> InvoiceEntity = {
    InvoiceEntity(
        getLong(getColumnIndex("invoice_id")),
        getString(getColumnIndex(InvoiceContract.PAYMENT_ORDER_ID)),
        getLong(getColumnIndex(InvoiceContract.TRANSACTION_ID)),
        getString(getColumnIndex(InvoiceContract.PAYMENT_TYPE)),
        getString(getColumnIndex(InvoiceContract.AMOUNT)),
        getInt(getColumnIndex(InvoiceContract.CURRENCY)),
        getString(getColumnIndex(InvoiceContract.WALLET_PROVIDER_ID)),
        getString(getColumnIndex(InvoiceContract.WALLET_PROVIDER_NAME)),
        getString(getColumnIndex(InvoiceContract.CREATED_AT)),
        getString(getColumnIndex(InvoiceContract.EXPIRES_AT)),
        CustomerEntity(
            getString(getColumnIndex(CustomerContract.ACCOUNTHOLDER_NUMBER)),
            getString(getColumnIndex(CustomerContract.ACCOUNTHOLDER_NAME)),
            getString(getColumnIndex("customer_wallet_provider_id")),
            getString(getColumnIndex("customer_wallet_provider_name"))
        ),
        if (isNull(getColumnIndex("instant_payment_fee"))) null else InstantPaymentEntity(
            getString(getColumnIndex("instant_payment_id")),
            getString(getColumnIndex("instant_payment_amount")),
            getInt(getColumnIndex("instant_payment_fee")),
            getString(getColumnIndex("instant_payment_created_at")),
            getString(getColumnIndex("instant_payment_approved_at")),
            getString(getColumnIndex("instant_payment_refused_at"))
        ),
    )
}
