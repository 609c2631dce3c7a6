/*
 * Maps a domain ReceiptData into a receipt-shaped DynamicTemplateData by copying each field by
 * name. The one derived value is isSignaturePresent, which records only whether a signature
 * exists, not the signature itself. Most fields are var and can be changed after construction,
 * while the last four are val and fixed once built.
 */
package br.com.calnolio.sdk.android.owl.data.model.template

import br.com.calnolio.sdk.android.owl.data.model.DynamicTemplateData
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptData
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptType

/**
 * The last four parameters have defaults, so callers other than the factory may omit the signature
 * flags (both false) and arqc and aid (both null).
 */
data class ReceiptDynamicTemplateData(
    var subMerchantName: String,
    var subMerchantUf: String,
    var subMerchantCity: String,
    var date: String,
    var time: String,
    var transactionType: String,
    var transactionValue: String,
    var cardBrand: String,
    var cardHolderNumber: String,
    var taxationIdentificationNumber: String,
    var taxationIdentificationType: String,
    var serial: String,
    var version: String,
    var cardHolderName: String,
    var autCode: String,
    var transactionDetail: String,
    var transactionDetailValue: String,
    var currency: String,
    var receiptLogoUrl: String?,
    var emailLogoUrl: String?,
    var receiptType: ReceiptType,
    var stoneId: String,
    var appLabel: String,
    var approvalType: String = "",
    val isSignatureNeeded: Boolean = false,
    val isSignaturePresent: Boolean = false,
    val arqc: String? = null,
    val aid: String? = null
) : DynamicTemplateData() {
    companion object {
        /**
         * Inside run, receiptData is the receiver, so each unqualified name on the right of an
         * argument reads ReceiptData's member of that name, and the name on the left is this
         * constructor's parameter.
         */
        fun fromDomainReceiptData(receiptData: ReceiptData) = receiptData.run {
            // A null signature gives isSignaturePresent false, and any non-null signature gives
            // true.
            ReceiptDynamicTemplateData(
                subMerchantName = subMerchantName,
                subMerchantUf = subMerchantUf,
                subMerchantCity = subMerchantCity,
                date = date,
                time = time,
                transactionType = transactionType,
                transactionValue = transactionValue,
                cardBrand = cardBrand,
                cardHolderNumber = cardHolderNumber,
                taxationIdentificationNumber = taxationIdentificationNumber,
                taxationIdentificationType = taxationIdentificationType,
                serial = serial,
                version = version,
                cardHolderName = cardHolderName,
                autCode = autCode,
                transactionDetail = transactionDetail,
                transactionDetailValue = transactionDetailValue,
                currency = currency,
                receiptLogoUrl = receiptLogoUrl,
                emailLogoUrl = emailLogoUrl,
                receiptType = receiptType,
                stoneId = stoneId,
                appLabel = appLabel,
                approvalType = approvalType,
                isSignatureNeeded = isSignatureNeeded,
                isSignaturePresent = signature != null,
                arqc = arqc,
                aid = aid
            )
        }
    }
}
