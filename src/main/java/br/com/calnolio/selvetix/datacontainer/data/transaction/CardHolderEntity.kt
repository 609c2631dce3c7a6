/*
 * Holds the cardholder's email as one non-null string, nested in CardEntity.
 */
package br.com.calnolio.selvetix.datacontainer.data.transaction

data class CardHolderEntity(
    val email: String,
)
