/*
 * Room entity for the reversal_requirements table: each row marks one transaction as needing a
 * reversal, with reason text, a numeric reason code and a date-time kept as a string.
 */
package br.com.calnolio.selvetix.datacontainer.data.reversal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionEntity

/**
 * Each row must point at an existing transaction_id, and deleting that transaction deletes its
 * rows here through CASCADE; the indexed child column serves that lookup.
 */
@Entity(
    tableName = "reversal_requirements",
    foreignKeys = [ForeignKey(
        entity = TransactionEntity::class,
        parentColumns = ["transaction_id"],
        childColumns = ["reversal_required_transaction_id"],
        onDelete = ForeignKey.CASCADE
    )],
)
data class ReversalRequiredEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "reversal_required_id")
    val id: Long?,

    @ColumnInfo(name = "reversal_required_transaction_id", index = true)
    val transactionId: Long,

    @ColumnInfo(name = "reversal_required_reason")
    val reason: String,

    @ColumnInfo(name = "reversal_required_date_time")
    val dateTime: String,

    @ColumnInfo(name = "reversal_required_reason_code", defaultValue = "0")
    val reasonCode: Int
)
