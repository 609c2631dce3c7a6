package br.com.calnolio.selvetix.datacontainer.data.reversal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionEntity

@Entity(
    tableName = "reversal",
    foreignKeys = [ForeignKey(
        entity = TransactionEntity::class,
        parentColumns = ["tid"],
        childColumns = ["transaction_id"],
        onDelete = ForeignKey.CASCADE
    )],
)
data class ReversalRequiredEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long?,

    @ColumnInfo(name = "transaction_id", index = true)
    val transactionId: Long,

    @ColumnInfo(name = "reason")
    val reason: String,

    @ColumnInfo(name = "date_time")
    val dateTime: String,

    @ColumnInfo(name = "reason_code", defaultValue = "0")
    val reasonCode: Int
)
