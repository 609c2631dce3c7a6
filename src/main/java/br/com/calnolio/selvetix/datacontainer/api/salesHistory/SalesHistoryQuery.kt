/*
 * Immutable model of one sales-history row. salesHistoryQueryMapper builds it from a cursor.
 * Amounts are Long values and both dates are parsed Date objects.
 */
package br.com.calnolio.selvetix.datacontainer.api.salesHistory

import java.util.Date

/**
 * The nullable fields that default to null (cancelledDate, cardPan, qualifier) may be left out by
 * callers. walletId is nullable too but has no default, so it must always be passed.
 */
data class SalesHistoryQuery(
    val salesHistoryId: Long,
    val amount: Long,
    val cancelledAmount: Long,
    val finalAmount: Long,
    val cardBrandId: Int,
    val cardBrandName: String,
    val status: String,
    val approvalDate: Date,
    val cancelledDate: Date? = null,
    val stoneId: String,
    val reducedModality: String,
    val extendedModality: String,
    val hasMultipleCancellations: Boolean,
    val isInstantPaymentTransaction: Boolean,
    val walletId: String?,
    val cardPan: String? = null,
    val qualifier: String? = null
)
