/*
 * Converts between transaction records and database rows. One lambda turns a TransactionCommand
 * into ContentValues keyed by column name for writing, and the cursor lambdas read the cursor's
 * current row back into query objects. The single-row mappers read only the row the cursor points
 * at and leave moving and closing the cursor to the caller. detailedTransactionQueryMapper
 * combines them with mappers from other packages, walks the same cursor several times with mapRows
 * and ends with collectRows, which closes it. Enums are stored by name and read back with valueOf,
 * and booleans are stored as 1 or 0 and read back as greater than zero, so the write and read
 * sides must agree on column names and on these encodings.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction.resolver

import android.content.ContentValues
import android.database.Cursor

import br.com.calnolio.selvetix.datacontainer.api.authorization.resolver.authorizationQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.cancellation.resolver.cancellationQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.invoice.resolver.invoiceQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.merchant.resolver.merchantQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.merchant.resolver.subMerchantQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.probe.resolver.probeRequestQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.probe.resolver.probeRequiredQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.reversal.resolver.reversalRequestQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.reversal.resolver.reversalRequiredQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDateNullSafe
import br.com.calnolio.selvetix.datacontainer.api.transaction.Card
import br.com.calnolio.selvetix.datacontainer.api.transaction.CardHolder
import br.com.calnolio.selvetix.datacontainer.api.transaction.DetailedTransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.InstalmentType
import br.com.calnolio.selvetix.datacontainer.api.transaction.InstantPaymentTransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.PaymentBusinessModel
import br.com.calnolio.selvetix.datacontainer.api.transaction.QrCodeTransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.Status
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionCommand
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType
import br.com.calnolio.selvetix.datacontainer.api.transaction.VoucherType

// Maps every row of the cursor with the given mapper, closes the cursor and drops null results.
// `use` closes the cursor even when the mapper throws, so the cursor cannot be read again after
// this returns.
private inline fun <T> Cursor.collectRows(mapper: (Cursor) -> T?): List<T> =
    use { mapRows(mapper) }

// Maps every row of the cursor and drops null results, so a mapper can skip a row by returning
// null; the cursor is left open.
private inline fun <T> Cursor.mapRows(mapper: (Cursor) -> T?): List<T> {
    // The list holds only non-null mapper results, so it can be shorter than the cursor; for
    // example, three rows where the mapper returns null for the middle one give a list of two.
    val list = ArrayList<T>()
    // moveToFirst returns false on an empty cursor, so the mapper is never called and the list
    // stays empty. It also rewinds a cursor that an earlier walk left past the end, which is what
    // lets detailedTransactionQueryMapper call mapRows several times over one cursor.
    if (moveToFirst()) {
        // The loop ends once isAfterLast is true, which happens after moveToNext steps past the
        // last row.
        while (!isAfterLast) {
            mapper(this)?.let { list.add(it) }
            // The cursor moves only after the mapper has run, so the mapper must read the current
            // row without moving the cursor itself; a mapper that moved it would make this loop
            // skip rows.
            moveToNext()
        }
    }
    // On return after any rows were walked, the cursor is past the last row. A caller that reads
    // single-row data next must move it back first, as detailedTransactionQueryMapper does with
    // moveToFirst.
    return list
}

/**
 * Reads the COUNTER column of the current row as a Long. The lambda does not move the cursor, so
 * the caller must have put it on a row first, for example with moveToFirst.
 */
val countRowsMapper = { cursor: Cursor ->
    cursor.getLong(cursor.getColumnIndex(TransactionContract.Generic.COUNTER))
}

/**
 * Builds the values for writing one transaction. Its keys are the column names that
 * transactionQueryMapper reads back. isCaptured and isEmergencyAid become 1 or 0, enum fields are
 * written by name, and dateTime goes through format so that toDate can parse it on read. brandId
 * is stored under transaction_card_brand. status, the sub-merchant identifier and the qualifier
 * are put only when present, so when absent their keys are left out of the values rather than set
 * to null.
 */
val transactionCommandMapper = { command: TransactionCommand ->
    val contentValues = ContentValues()

    contentValues.put("transaction_amount", command.amount)
    contentValues.put("transaction_itk", command.itk)
    contentValues.put("transaction_order_id", command.orderId)
    contentValues.put("transaction_is_captured", if (command.isCaptured) 1 else 0)
    contentValues.put("transaction_pinpad_used", command.pINPadUsed)
    contentValues.put("transaction_instalment_count", command.instalmentCount)
    contentValues.put("transaction_instalment_type", command.instalmentType.name)
    contentValues.put("transaction_arqc", command.arqc)
    contentValues.put("transaction_date_time", format(command.dateTime))
    contentValues.put("transaction_reference", command.transactionReference)
    contentValues.put("transaction_payment_business_model", command.paymentBusinessModel.name)
    contentValues.put("transaction_signature", command.signature)

    if (command.status != null) {
        // The status is written by its enum name, which is the form Status.valueOf parses when
        // transactionQueryMapper reads the row back.
        contentValues.put("transaction_status", command.status.name)
    }

    contentValues.put("transaction_stone_code", command.stoneCode)

    if (command.subMerchantRegisteredIdentifier != null) {
        // Only a non-null identifier is put. When these values are used for an update, a missing
        // key leaves the stored column as it is instead of setting it to null.
        contentValues.put(
            "transaction_sub_merchant_registered_identifier",
            command.subMerchantRegisteredIdentifier
        )
    }

    contentValues.put("transaction_is_emergency_aid", if(command.isEmergencyAid) 1 else 0)

    contentValues.put("transaction_card_pan", command.card.pan)
    contentValues.put("transaction_card_aid", command.card.aid)
    contentValues.put("transaction_card_cvm", command.card.cvm)
    contentValues.put("transaction_cardholder_name", command.card.cardholderName)
    contentValues.put(
        "transaction_cardholder_name_extended",
        command.card.cardholderNameExtended
    )
    contentValues.put(
        "transaction_card_transaction_type",
        command.card.transactionType.name
    )

    contentValues.put(
        "transaction_card_voucher_type",
        command.card.voucherType.name
    )

    contentValues.put("transaction_card_app_label", command.card.appLabel)
    contentValues.put("transaction_card_brand", command.card.brandId)
    contentValues.put("transaction_card_brand_name", command.card.brandName)
    contentValues.put("transaction_card_account_balance", command.card.accountBalance)
    contentValues.put("transaction_card_entry_mode", command.card.entryMode.name)
    contentValues.put("transaction_card_service_code", command.card.serviceCode)

    if (command.qualifier != null && command.qualifier.isNotEmpty()) {
        // Both null and empty qualifiers are skipped. A whitespace-only qualifier such as "  "
        // passes isNotEmpty and is written, but transactionQueryMapper reads it back as null
        // because it uses isNullOrBlank.
        contentValues.put("transaction_qualifier", command.qualifier)
    }

    contentValues.put("transaction_cardholder_email", command.card.cardHolder.email)

    contentValues
}

/**
 * Builds a TransactionQuery from the cursor's current row, looking up each column by name. Every
 * enum field goes through valueOf on the stored text, so that text must exactly match a constant
 * name, as transactionCommandMapper writes it. Boolean columns count any value above zero as true,
 * so the 1 written for true reads back as true and 0 reads back as false. The card fields,
 * including the cardholder email wrapped in CardHolder, are read from the same row into a nested
 * Card. The date text is parsed with toDate, which pairs with format on the write side.
 */
val transactionQueryMapper = { cursor: Cursor ->
    TransactionQuery(
        transactionId = cursor.getLong(cursor.getColumnIndex("transaction_id")),
        amount = cursor.getString(cursor.getColumnIndex("transaction_amount")),
        itk = cursor.getString(cursor.getColumnIndex("transaction_itk")),
        pINPadUsed = cursor.getString(cursor.getColumnIndex("transaction_pinpad_used")),
        orderId = cursor.getString(cursor.getColumnIndex("transaction_order_id")),
        isCaptured = cursor.getInt(cursor.getColumnIndex("transaction_is_captured")) > 0,
        instalmentCount = cursor.getInt(cursor.getColumnIndex("transaction_instalment_count")),
        instalmentType = InstalmentType.valueOf(
            cursor.getString(
                cursor.getColumnIndex(
                    "transaction_instalment_type"
                )
            )
        ),
        arqc = cursor.getString(
            cursor.getColumnIndex(
                "transaction_arqc"
            )
        ),
        dateTime = cursor.getString(
            cursor.getColumnIndex(
                "transaction_date_time"
            )
        ).toDate(),
        paymentBusinessModel = PaymentBusinessModel.valueOf(
            cursor.getString(
                cursor.getColumnIndex(
                    "transaction_payment_business_model"
                )
            )
        ),
        card = Card(
            pan = cursor.getString(cursor.getColumnIndex("transaction_card_pan")),
            aid = cursor.getString(cursor.getColumnIndex("transaction_card_aid")),
            cvm = cursor.getString(cursor.getColumnIndex("transaction_card_cvm")),
            cardholderName = cursor.getString(cursor.getColumnIndex("transaction_cardholder_name")),
            cardholderNameExtended = cursor.getString(cursor.getColumnIndex("transaction_cardholder_name_extended")),
            transactionType = TransactionType.valueOf(
                cursor.getString(
                    cursor.getColumnIndex(
                        "transaction_card_transaction_type"
                    )
                )
            ),
            voucherType = VoucherType.valueOf(
                cursor.getString(
                    cursor.getColumnIndex(
                        "transaction_card_voucher_type"
                    )
                )
            ),
            appLabel = cursor.getString(
                cursor.getColumnIndex(
                    "transaction_card_app_label"
                )
            ),
            brandId = cursor.getInt(
                cursor.getColumnIndex(
                    "transaction_card_brand"
                )
            ),
            brandName = cursor.getString(
                cursor.getColumnIndex(
                    "transaction_card_brand_name"
                )
            ),
            accountBalance = cursor.getString(
                cursor.getColumnIndex(
                    "transaction_card_account_balance"
                )
            ),
            entryMode = Card.EntryMode.valueOf(
                cursor.getString(
                    cursor.getColumnIndex(
                        "transaction_card_entry_mode"
                    )
                )
            ),
            cardHolder = CardHolder(cursor.getString(cursor.getColumnIndex("transaction_cardholder_email"))),
            serviceCode = cursor.getString(
                cursor.getColumnIndex(
                    "transaction_card_service_code"
                )
            )

        ),
        transactionReference = cursor.getString(
            cursor.getColumnIndex(
                "transaction_reference"
            )
        ),
        signature = cursor.getString(
            cursor.getColumnIndex(
                "transaction_signature"
            )
        ),
        stoneCode = cursor.getString(
            cursor.getColumnIndex(
                "transaction_stone_code"
            )
        ),
        subMerchantRegisteredIdentifier = cursor.getString(
            cursor.getColumnIndex(
                "transaction_sub_merchant_registered_identifier"
            )
        ),
        applicationId = cursor.getString(
            cursor.getColumnIndex("application_id")
        ),
        status = Status.valueOf(
            cursor.getString(
                cursor.getColumnIndex(
                    "transaction_status"
                )
            )
        ),
        isEmergencyAid = cursor.getInt(
            cursor.getColumnIndex(
                "transaction_is_emergency_aid"
            )
        ) > 0,
        // A blank or unreadable qualifier maps to null
        qualifier = try {
            // The column is looked up and read twice, once for the blank test and once for the
            // value. Only IllegalStateException is caught, so any other exception from these reads
            // still leaves the mapper.
            if (cursor.getString(
                    cursor.getColumnIndex(
                        "transaction_qualifier"
                    )
                ).isNullOrBlank()
            )
                // For example, null, "" and "   " all give null, while "X1" is returned as stored,
                // without trimming.
                null
            else
                cursor.getString(
                    cursor.getColumnIndex(
                        "transaction_qualifier"
                    )
                )
        } catch (exception: IllegalStateException) {
            // This catch covers only the qualifier reads; a failure while reading any other column
            // above still makes the whole mapper throw.
            null
        }
    )
}

/**
 * All parts come from one cursor. The multi-row mappers walk every row and keep only non-null
 * results, so a row that does not hold that kind of data adds nothing to the list; only the last
 * one, collectRows, closes the cursor.
 */
val detailedTransactionQueryMapper = { cursor: Cursor ->
    val transactionQuery = transactionQueryMapper(cursor)
    val merchantQuery = merchantQueryMapper(cursor)

    val authorizationQuery = authorizationQueryMapper(cursor)

    val invoice = invoiceQueryMapper(cursor)

    val cancellations = cursor.mapRows(cancellationQueryMapper)
    val reversalRequest =cursor.mapRows(reversalRequestQueryMapper)

    cursor.moveToFirst()
    val reversalRequired = reversalRequiredQueryMapper(cursor)
    val probeRequired = probeRequiredQueryMapper(cursor)
    val subMerchantQuery = subMerchantQueryMapper(cursor)

    val probeRequest =cursor.collectRows(probeRequestQueryMapper)

    DetailedTransactionQuery(
        transaction = transactionQuery,
        merchant = merchantQuery,
        authorization = authorizationQuery,
        invoice = invoice,
        cancellations = cancellations,
        reversalRequests = reversalRequest,
        reversalRequired = reversalRequired,
        probeRequests = probeRequest,
        probeRequired = probeRequired,
        subMerchant = subMerchantQuery
    )
}

/**
 * Builds an InstantPaymentTransactionQuery from a row that combines transaction, invoice, customer
 * wallet and instant-payment columns, all looked up by name. Here status is kept as the raw stored
 * string and is not parsed with Status.valueOf. transactionDate and createdAt are parsed with
 * toDate, while approvedAt and refusedAt go through toDateNullSafe. Like the other single-row
 * mappers, it reads only the current row and does not move or close the cursor.
 */
val instantPaymentTransactionQueryMapper = { cursor: Cursor ->
    InstantPaymentTransactionQuery(
        transactionId = cursor.getLong(cursor.getColumnIndex("transaction_id")),
        itk = cursor.getString(cursor.getColumnIndex("transaction_itk")),
        orderId = cursor.getString(cursor.getColumnIndex("transaction_order_id")),
        status = cursor.getString(cursor.getColumnIndex("transaction_status")),
        transactionDate = cursor.getString(cursor.getColumnIndex("transaction_date_time")).toDate(),
        invoiceId = cursor.getLong(cursor.getColumnIndex("invoice_id")),
        paymentOrderId = cursor.getString(cursor.getColumnIndex("invoice_payment_order_id")),
        paymentType = cursor.getString(cursor.getColumnIndex("invoice_payment_type")),
        walletProviderId = cursor.getString(cursor.getColumnIndex("invoice_wallet_provider_id")),
        walletProviderName = cursor.getString(cursor.getColumnIndex("invoice_wallet_provider_name")),
        walletCustomerId = cursor.getString(cursor.getColumnIndex("customer_wallet_provider_id")),
        walletCustomerName = cursor.getString(cursor.getColumnIndex("customer_wallet_provider_name")),
        walletCustomerAccountNumber = cursor.getString(cursor.getColumnIndex("customer_accountholder_number")),
        walletCustomerAccountName = cursor.getString(cursor.getColumnIndex("customer_accountholder_name")),
        amount = cursor.getString(cursor.getColumnIndex("invoice_amount")),
        createdAt = cursor.getString(cursor.getColumnIndex("invoice_created_at")).toDate(),
        approvedAt = cursor.getString(cursor.getColumnIndex("instant_payment_approved_at")).toDateNullSafe(),
        refusedAt = cursor.getString(cursor.getColumnIndex("instant_payment_refused_at")).toDateNullSafe()
    )
}

/**
 * Reads the same columns into the same fields as instantPaymentTransactionQueryMapper, and also
 * reads transaction_card_transaction_type as a plain string rather than through
 * TransactionType.valueOf. The shared column names are written out separately in each lambda, so
 * renaming a column means changing it in both places.
 */
val qrCodeTransactionQueryMapper = { cursor: Cursor ->
    QrCodeTransactionQuery(
        transactionId = cursor.getLong(cursor.getColumnIndex("transaction_id")),
        itk = cursor.getString(cursor.getColumnIndex("transaction_itk")),
        orderId = cursor.getString(cursor.getColumnIndex("transaction_order_id")),
        status = cursor.getString(cursor.getColumnIndex("transaction_status")),
        transactionDate = cursor.getString(cursor.getColumnIndex("transaction_date_time")).toDate(),
        invoiceId = cursor.getLong(cursor.getColumnIndex("invoice_id")),
        paymentOrderId = cursor.getString(cursor.getColumnIndex("invoice_payment_order_id")),
        paymentType = cursor.getString(cursor.getColumnIndex("invoice_payment_type")),
        walletProviderId = cursor.getString(cursor.getColumnIndex("invoice_wallet_provider_id")),
        walletProviderName = cursor.getString(cursor.getColumnIndex("invoice_wallet_provider_name")),
        walletCustomerId = cursor.getString(cursor.getColumnIndex("customer_wallet_provider_id")),
        walletCustomerName = cursor.getString(cursor.getColumnIndex("customer_wallet_provider_name")),
        walletCustomerAccountNumber = cursor.getString(cursor.getColumnIndex("customer_accountholder_number")),
        walletCustomerAccountName = cursor.getString(cursor.getColumnIndex("customer_accountholder_name")),
        amount = cursor.getString(cursor.getColumnIndex("invoice_amount")),
        createdAt = cursor.getString(cursor.getColumnIndex("invoice_created_at")).toDate(),
        approvedAt = cursor.getString(cursor.getColumnIndex("instant_payment_approved_at")).toDateNullSafe(),
        refusedAt = cursor.getString(cursor.getColumnIndex("instant_payment_refused_at")).toDateNullSafe(),
        transactionType = cursor.getString(cursor.getColumnIndex("transaction_card_transaction_type"))
    )
}
