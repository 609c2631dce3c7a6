/*
 * One capture request row. The id is nullable, so a new entity can be built without one.
 */
package br.com.calnolio.selvetix.datacontainer.data.capture

data class CaptureRequestEntity(

        val id: Long?,

        val transactionId: Long,

        val iccRelatedData: String,
)
