/*
 * Probe request record whose id may be null when it is built without that key.
 */
package br.com.calnolio.selvetix.datacontainer.data.probe

data class ProbeRequestEntity(
    val id: Long?,
    val transactionId: Long,
    val status: String,
    val dateTime: String
)
