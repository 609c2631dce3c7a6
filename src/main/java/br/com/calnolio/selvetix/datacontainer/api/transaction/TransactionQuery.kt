/*
 * Holds one transaction record as an immutable value, whose equals, hashCode, copy and toString
 * the data class builds from every constructor property.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction

import java.util.Date

/**
 * Callers must pass every property except status, which defaults to Status.PENDING, and the two
 * nullable fields, which default to null.
 */
data class TransactionQuery(
    val transactionId: Long,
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
    val stoneCode: String,
    val subMerchantRegisteredIdentifier: String? = null,
    val applicationId: String,
    val status: Status = Status.PENDING,
    val isEmergencyAid: Boolean,
    val qualifier: String? = null
)
