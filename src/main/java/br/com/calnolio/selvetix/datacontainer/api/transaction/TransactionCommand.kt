/*
 * Holds one card transaction's details as an immutable Kotlin data class, whose equals, hashCode
 * and copy use every constructor property.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction

import java.util.Date

/**
 * Only the last three parameters have defaults, so callers may omit them, while status has no
 * default but may be null.
 */
data class TransactionCommand(
    val amount: String,
    val itk: String,
    val orderId: String,
    val isCaptured: Boolean,
    val pINPadUsed: String,
    val instalmentCount: Int,
    val instalmentType: InstalmentType,
    val arqc: String,
    val dateTime: Date,
    val transactionReference: String,
    val paymentBusinessModel: PaymentBusinessModel,
    val signature: String,
    val card: Card,
    val status: Status?,
    val stoneCode : String,
    val subMerchantRegisteredIdentifier: String? = null,
    val isEmergencyAid: Boolean = false,
    val qualifier: String? = null
)
