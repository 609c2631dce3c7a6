/*
 * Holds every field one payment receipt needs, mostly as strings, plus its receipt type and
 * optional logo URLs.
 */
package br.com.calnolio.sdk.android.owl.domain.model

/**
 * Values are kept as given, with no checks. approvalType defaults to empty, isSignatureNeeded to
 * false, and signature, aid and arqc to null, so callers may leave them out.
 */
data class ReceiptData(
    val subMerchantName: String,
    val subMerchantUf: String,
    val subMerchantCity: String,
    val date: String,
    val time: String,
    val transactionType: String,
    val transactionValue: String,
    val cardBrand: String,
    val cardHolderNumber: String,
    val taxationIdentificationNumber: String,
    val taxationIdentificationType: String,
    val serial: String,
    val version: String,
    val cardHolderName: String,
    val autCode: String,
    val transactionDetail: String,
    val transactionDetailValue: String,
    val currency: String,
    val receiptLogoUrl: String?,
    val emailLogoUrl: String?,
    val receiptType: ReceiptType,
    val stoneId: String,
    val appLabel: String,
    val approvalType: String = "",
    val isSignatureNeeded: Boolean = false,
    val signature: String? = null,
    val aid: String? = null,
    val arqc: String? = null
)
