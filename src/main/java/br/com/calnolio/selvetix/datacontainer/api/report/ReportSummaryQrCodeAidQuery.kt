/*
 * Carries one QR-code aid summary row, keyed by wallet provider, brand and transaction type,
 * across Android Parcels. It holds an approved value plus approved and cancelled counts.
 * writeToParcel and the nested Creator must agree field by field on order and type.
 */
package br.com.calnolio.selvetix.datacontainer.api.report

import android.os.Parcel
import android.os.Parcelable
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType

data class ReportSummaryQrCodeAidQuery(
    var walletProviderId: String = "",
    var walletProviderName: String = "",
    var brand: Int = 0,
    var transactionType: TransactionType,
    val approvedValue: Long = 0L,
    val approvedNumber: Long = 0L,
    val cancelledNumber: Long = 0L
    ) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(walletProviderId)
        parcel.writeString(walletProviderName)
        parcel.writeInt(brand)
        // Stored as the enum constant's name. TransactionType.valueOf on read throws
        // IllegalArgumentException for an unknown name.
        parcel.writeString(transactionType.name)
        parcel.writeLong(approvedValue)
        parcel.writeLong(approvedNumber)
        parcel.writeLong(cancelledNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReportSummaryQrCodeAidQuery> {
        /**
         * Positional reads mirror writeToParcel: two strings, an int, the enum name, then three
         * longs. The !! calls throw NullPointerException if a string slot holds null.
         */
        override fun createFromParcel(parcel: Parcel) = ReportSummaryQrCodeAidQuery(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            TransactionType.valueOf(parcel.readString()!!),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong()
        )

        override fun newArray(size: Int): Array<ReportSummaryQrCodeAidQuery?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportSummaryQrCodeAidQuery> = Creator()
    }
}
