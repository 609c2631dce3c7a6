/*
 * Holds one transaction as immutable values: the amount and date-time are kept as strings, card
 * details sit in a nested CardEntity, and id, qualifier and subMerchantRegisteredIdentifier may be
 * null.
 */
package br.com.calnolio.selvetix.datacontainer.data.transaction

/**
 * As a data class it compares by all fields, card included, and copy() can change single fields;
 * qualifier defaults to null, so callers may leave it out.
 */
data class TransactionEntity(
    val id : Long?,
    val amount : String,
    val itk : String,
    val orderId : String,
    val isCaptured : Boolean,
    val pinpadUsed : String,
    val instalmentCount : Int,
    val instalmentType : String,
    val arqc : String,
    val dateTime: String,
    val transactionReference : String,
    val paymentBusinessModel: String ,
    val signature : String,
    val stoneCode : String,
    val subMerchantRegisteredIdentifier : String?,
    val isEmergencyAid : Boolean,
    val appIdentification : String,
    val status : String,
    val qualifier : String? = null,
    val card : CardEntity
)
