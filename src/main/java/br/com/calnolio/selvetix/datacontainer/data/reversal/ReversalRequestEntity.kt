/*
 * Holds one reversal request row; id is nullable, so an entity can exist without one.
 */
package br.com.calnolio.selvetix.datacontainer.data.reversal

data class ReversalRequestEntity(
    val id: Long?,
    val transactionId: Long,
    val status: String,
    val dateTime: String
)
