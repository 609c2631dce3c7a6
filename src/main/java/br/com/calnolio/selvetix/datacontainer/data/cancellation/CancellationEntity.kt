/*
 * Room row of the cancellations table; a null id makes Room assign the key on insert, and amount
 * and dateTime are stored as text.
 */
package br.com.calnolio.selvetix.datacontainer.data.cancellation

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cancellations")
data class CancellationEntity(@PrimaryKey(autoGenerate = true) val id: Long?,
                              val atk: String,
                              val amount: String,
                              val dateTime: String)
