/*
 * Turns the cursor's current row into either a SalesHistoryQuery or a row count. Each column is
 * found by name through SalesHistoryContract, so the cursor must come from a query that used that
 * contract's projection or COUNTER alias. Neither mapper moves the cursor, so the caller positions
 * it before each call. Nullable columns are checked with isNull before reading. Date columns are
 * read as strings and converted with toDate.
 */
package br.com.calnolio.selvetix.datacontainer.api.salesHistory.resolver

import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate
import br.com.calnolio.selvetix.datacontainer.api.salesHistory.SalesHistoryQuery

/**
 * Reads the row field by field. Integer flags become booleans by comparison with zero, so 1 gives
 * true and 0 gives false. The approval date string is converted only while the object is being
 * built, and it is treated as non-null.
 */
internal val salesHistoryQueryMapper: (Cursor) -> SalesHistoryQuery = { cursor ->
        val salesHistoryId =
            cursor.getLong(cursor.getColumnIndex(SalesHistoryContract.SalesHistory.ID))

        val amount =
            cursor.getLong(cursor.getColumnIndex(SalesHistoryContract.SalesHistory.AMOUNT))

        val cancelledAmount =
            cursor.getLong(cursor.getColumnIndex(SalesHistoryContract.SalesHistory.CANCELLED_AMOUNT))

        val finalAmount =
            cursor.getLong(cursor.getColumnIndex(SalesHistoryContract.SalesHistory.FINAL_AMOUNT))

        val cardBrandId =
            cursor.getInt(cursor.getColumnIndex(SalesHistoryContract.SalesHistory.CARD_BRAND))

        val cardBrandName =
            cursor.getString(cursor.getColumnIndex(SalesHistoryContract.SalesHistory.CARD_BRAND_NAME))

        val status =
            cursor.getString(cursor.getColumnIndex(SalesHistoryContract.SalesHistory.TRANSACTION_STATUS))

        val approvalDate = cursor.getString(cursor.getColumnIndex(SalesHistoryContract.SalesHistory.APPROVAL_DATE))

        val cancelledDate = cursor.getColumnIndex(SalesHistoryContract.SalesHistory.CANCELLED_DATE).let { columnIndex ->
            cursor.isNull(columnIndex).takeIf { !it }?.let {
                // If the column is null, takeIf yields null, the chain stops, and toDate is never
                // called, so cancelledDate is null. If the column holds a value, takeIf yields
                // false, which is non-null, so the string is read and parsed.
                cursor.getString(columnIndex)
            }
        }?.toDate()


        val stoneId =
            cursor.getString(cursor.getColumnIndex(SalesHistoryContract.SalesHistory.STONE_ID))

        val reducedModality =
            cursor.getString(cursor.getColumnIndex(SalesHistoryContract.SalesHistory.REDUCED_MODALITY))

        val extendedModality =
            cursor.getString(cursor.getColumnIndex(SalesHistoryContract.SalesHistory.EXTENDED_MODALITY))

        val hasMultipleCancellations =
            cursor.getInt(cursor.getColumnIndex(SalesHistoryContract.SalesHistory.HAS_MULTIPLE_CANCELLATIONS)) > 0

        val isInstantPaymentTransaction =
            cursor.getInt(cursor.getColumnIndex(SalesHistoryContract.SalesHistory.IS_INSTANT_PAYMENT_TRANSACTION)) > 0

        val walletId =
            cursor.getColumnIndex(SalesHistoryContract.SalesHistory.WALLET_ID).let { columnIndex ->
                cursor.isNull(columnIndex).takeIf { !it }?.let {
                    // Uses the same isNull guard, but without conversion, so a null column gives a
                    // null walletId.
                    cursor.getString(columnIndex)
                }
            }

        val cardPan =
            cursor.getColumnIndex(SalesHistoryContract.SalesHistory.CARD_PAN).let { columnIndex ->
                cursor.isNull(columnIndex).takeIf { !it }?.let {
                    // A null cardPan column stays null, matching the default in SalesHistoryQuery.
                    cursor.getString(columnIndex)
                }
            }

        val qualifier =
            cursor.getColumnIndex(SalesHistoryContract.SalesHistory.QUALIFIER).let { columnIndex ->
                cursor.isNull(columnIndex).takeIf { !it }?.let {
                    // The same guard applies to qualifier, which also defaults to null in the
                    // model.
                    cursor.getString(columnIndex)
                }
            }

        SalesHistoryQuery(
            salesHistoryId = salesHistoryId,
            amount = amount,
            cancelledAmount = cancelledAmount,
            finalAmount = finalAmount,
            cardBrandId = cardBrandId,
            cardBrandName = cardBrandName,
            status = status,
            approvalDate = approvalDate.toDate(),
            cancelledDate = cancelledDate,
            stoneId = stoneId,
            reducedModality = reducedModality,
            extendedModality = extendedModality,
            hasMultipleCancellations = hasMultipleCancellations,
            isInstantPaymentTransaction = isInstantPaymentTransaction,
            walletId = walletId,
            cardPan = cardPan,
            qualifier = qualifier
        )
}

/**
 * Reads one Long from the COUNTER column of the current row. For example, a count query returning
 * 12 in that column yields 12L. The cursor must already be on that row.
 */
internal val countRowsMapper: (Cursor) -> Long = { cursor ->
        cursor.getLong(cursor.getColumnIndex(SalesHistoryContract.Generic.COUNTER))
    }
