/*
 * Builds SalesHistoryView objects from two sources keyed by the same sales_history_* column names:
 * the current row of a Cursor, or a ContentValues set. Both fill the same fields and read most
 * values directly by name. The two boolean flags go through getBooleanWithDefault, which takes the
 * column name and false as the default.
 */
package br.com.calnolio.selvetix.datacontainer.data.saleshistory

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.data.transaction.getBooleanWithDefault

/**
 * Reads only the row the cursor is positioned on, so the caller must move it to a row first.
 * getColumnIndex returns -1 for a column the cursor lacks, and reading at index -1 fails, so the
 * projection must include every column read through getColumnIndex. For example, a value of 1500
 * in sales_history_amount becomes amount = 1500.
 */
val cursorToSalesHistoryMapper: (cursor: Cursor) -> SalesHistoryView = {
    SalesHistoryView(
        id = it.getLong(
            it.getColumnIndex(
                "sales_history_id"
            )
        ),
        amount = it.getLong(
            it.getColumnIndex(
                "sales_history_amount"
            )
        ),
        cancelledAmount = it.getLong(
            it.getColumnIndex(
                "sales_history_cancelled_amount"
            )
        ),
        finalAmount = it.getLong(
            it.getColumnIndex(
                "sales_history_final_amount"
            )
        ),
        cardBrandId = it.getInt(
            it.getColumnIndex(
                "sales_history_card_brand"
            )
        ),
        cardBrandName = it.getString(
            it.getColumnIndex(
                "sales_history_card_brand_name"
            )
        ),
        transactionStatus = it.getString(
            it.getColumnIndex(
                "sales_history_transaction_status"
            )
        ),
        approvalDate = it.getString(
            it.getColumnIndex(
                "sales_history_approval_date"
            )
        ),
        cancelledDate = it.getColumnIndex(
            "sales_history_cancelled_date"
        ).run {
            // Inside run, this is the column index and it is still the cursor. cancelledDate is
            // the only field checked with isNull, which gives null for a sale that has no
            // cancellation date.
            if (it.isNull(this)) null else it.getString(this)
        },
        stoneId = it.getString(
            it.getColumnIndex(
                "sales_history_stone_id"
            )
        ),
        reducedModality = it.getString(
            it.getColumnIndex(
                "sales_history_reduced_modality"
            )
        ),
        extendedModality = it.getString(
            it.getColumnIndex(
                "sales_history_extended_modality"
            )
        ),
        hasMultipleCancellations = it.getBooleanWithDefault(
            "sales_history_has_multiple_cancellations",
            false
        ),
        isInstantPaymentTransaction = it.getBooleanWithDefault(
            "sales_history_is_instant_payment_transaction",
            false
        ),
        cardPan = it.getString(
            it.getColumnIndex(
                "sales_history_card_pan"
            )
        ),
        qualifier = it.getString(
            it.getColumnIndex(
                "sales_history_qualifier"
            )
        )
    )
}


/**
 * ContentValues counterpart of the cursor mapper. getAsLong and getAsInteger convert a stored
 * string such as "150" to 150, and return null for a missing key or a value that cannot be parsed.
 * An absent cancelled date reads as null here without any isNull check.
 */
val CONTENT_VALUES_TO_SALES_HISTORY_VIEW_MAPPER: (contentValues: ContentValues) -> SalesHistoryView =
    {
        SalesHistoryView(
            id = it.getAsLong("sales_history_id"),
            amount = it.getAsLong("sales_history_amount"),
            cancelledAmount = it.getAsLong("sales_history_cancelled_amount"),
            finalAmount = it.getAsLong("sales_history_final_amount"),
            cardBrandId = it.getAsInteger("sales_history_card_brand"),
            cardBrandName = it.getAsString("sales_history_card_brand_name"),
            transactionStatus = it.getAsString("sales_history_transaction_status"),
            approvalDate = it.getAsString("sales_history_approval_date"),
            cancelledDate = it.getAsString("sales_history_cancelled_date"),
            stoneId = it.getAsString("sales_history_stone_id"),
            reducedModality = it.getAsString("sales_history_reduced_modality"),
            extendedModality = it.getAsString("sales_history_extended_modality"),
            hasMultipleCancellations = it.getBooleanWithDefault(
                "sales_history_has_multiple_cancellations",
                false
            ),
            isInstantPaymentTransaction = it.getBooleanWithDefault(
                "sales_history_is_instant_payment_transaction",
                false
            ),
            cardPan = it.getAsString("sales_history_card_pan"),
            qualifier = it.getAsString("sales_history_qualifier")
        )
    }
