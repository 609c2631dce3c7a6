/*
 * Converts between Invoice objects and the flat, prefixed columns of the invoice content provider.
 * invoiceQueryMapper reads one Cursor row into an Invoice with nested InstantPayment and Customer
 * objects, and invoiceCommandMapper flattens an Invoice into ContentValues for insert and update.
 * Both use the same column names, so renaming a column means changing both mappers and the
 * projection. Dates are written with format() and read back with toDate, or with toDateNullSafe
 * for the optional instant payment dates.
 */
package br.com.calnolio.selvetix.datacontainer.api.invoice.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.invoice.Customer
import br.com.calnolio.selvetix.datacontainer.api.invoice.InstantPayment
import br.com.calnolio.selvetix.datacontainer.api.invoice.Invoice
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDateNullSafe

/**
 * Columns are looked up by name, so every column read here must be in the projection the query
 * used. An InstantPayment is built only when its fee column holds a value; otherwise it is null.
 */
val invoiceQueryMapper: (Cursor) -> Invoice = { cursor ->
    val instantPayment = if (cursor.isNull(cursor.getColumnIndex("instant_payment_fee"))) null else InstantPayment(
        id = cursor.getString(cursor.getColumnIndex("instant_payment_id")),
        amount = cursor.getString(cursor.getColumnIndex("instant_payment_amount")),
        fee = cursor.getInt(cursor.getColumnIndex("instant_payment_fee")),
        // instant payment columns are only written when the invoice has one
        createdAt = cursor.getString(cursor.getColumnIndex("instant_payment_created_at")).toDateNullSafe(),
        refusedAt = cursor.getString(cursor.getColumnIndex("instant_payment_refused_at")).toDateNullSafe(),
        approvedAt = cursor.getString(cursor.getColumnIndex("instant_payment_approved_at")).toDateNullSafe()
    )

    val customer = Customer(
        accountholderNumber = cursor.getString(cursor.getColumnIndex("customer_accountholder_number")),
        accountholderName = cursor.getString(cursor.getColumnIndex("customer_accountholder_name")),
        walletProviderId = cursor.getString(cursor.getColumnIndex("customer_wallet_provider_id")),
        walletProviderName = cursor.getString(cursor.getColumnIndex("customer_wallet_provider_name"))
    )

    Invoice(
        paymentOrderId = cursor.getString(cursor.getColumnIndex("invoice_payment_order_id")),
        transactionId = cursor.getLong(cursor.getColumnIndex("invoice_transaction_id")),
        paymentType = cursor.getString(cursor.getColumnIndex("invoice_payment_type")),
        amount = cursor.getString(cursor.getColumnIndex("invoice_amount")),
        currency = cursor.getInt(cursor.getColumnIndex("invoice_currency")),
        walletProviderId = cursor.getString(cursor.getColumnIndex("invoice_wallet_provider_id")),
        walletProviderName = cursor.getString(cursor.getColumnIndex("invoice_wallet_provider_name")),
        createdAt = cursor.getString(cursor.getColumnIndex("invoice_created_at")).toDate(),
        expiresAt = cursor.getString(cursor.getColumnIndex("invoice_expires_at")).toDate(),
        instantPayment = instantPayment,
        customer = customer
    )
}

/**
 * Builds the values used by both saveInvoice and updateInvoice, with one key per column.
 */
val invoiceCommandMapper: (Invoice) -> ContentValues = { invoice ->
    ContentValues().apply {
        put("invoice_payment_order_id", invoice.paymentOrderId)
        put("invoice_transaction_id", invoice.transactionId)
        put("invoice_payment_type", invoice.paymentType)
        put("invoice_amount", invoice.amount)
        put("invoice_currency", invoice.currency)
        put("invoice_wallet_provider_id", invoice.walletProviderId)
        put("invoice_wallet_provider_name", invoice.walletProviderName)
        // createdAt and expiresAt must be present because the query mapper reads them back with
        // the non-null toDate.
        put("invoice_created_at", invoice.createdAt.format())
        put("invoice_expires_at", invoice.expiresAt.format())

        // With no instant payment, its keys are left out instead of being set to null. A stored
        // row then has nothing in instant_payment_fee, and the query mapper returns null for the
        // instant payment.
        invoice.instantPayment?.let {
            put("instant_payment_id", it.id)
            put("instant_payment_amount", it.amount)
            // The fee is the column the query mapper checks to decide whether an instant payment
            // exists, so it must be written whenever the other instant payment fields are.
            put("instant_payment_fee", it.fee)
            // Each instant payment date is optional and is stored as null when missing, which
            // toDateNullSafe accepts on the way back.
            put("instant_payment_created_at", it.createdAt?.format())
            put("instant_payment_approved_at", it.approvedAt?.format())
            put("instant_payment_refused_at", it.refusedAt?.format())
        }

        // Customer columns are always written, because the query mapper always builds a Customer.
        put("customer_accountholder_number", invoice.customer.accountholderNumber)
        put("customer_accountholder_name", invoice.customer.accountholderName)
        put("customer_wallet_provider_id", invoice.customer.walletProviderId)
        put("customer_wallet_provider_name", invoice.customer.walletProviderName)
    }
}
