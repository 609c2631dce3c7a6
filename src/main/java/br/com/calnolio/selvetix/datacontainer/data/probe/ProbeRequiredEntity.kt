/*
 * Probe requirement record with reason text and an integer reason code; its id may be null.
 */
package br.com.calnolio.selvetix.datacontainer.data.probe

data class ProbeRequiredEntity(

    val id: Long?,

    val transactionId: Long,

    val reason: String,

    val dateTime: String,

    val reasonCode: Int
)
