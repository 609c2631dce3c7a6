package br.com.calnolio.selvetix.datacontainer.data.errorinformation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is nullable so a new record can be inserted with null, letting Room assign the key.
 */
@Entity(tableName = "error_informations")
data class ErrorInformationEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "error_information_id", index = true)
    val id: Long?,
    @ColumnInfo(name = "error_information_code")
    val code: String,
    @ColumnInfo(name = "error_information_transaction_id")
    val transactionId: Long,
    @ColumnInfo(name = "error_information_message")
    val message: String,
    @ColumnInfo(name = "error_information_date_time")
    val dateTime: String
)
