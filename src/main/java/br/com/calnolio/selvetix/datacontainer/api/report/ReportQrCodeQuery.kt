/*
 * Carries one QR-code report row across Android Parcels: wallet provider, brand, transaction type,
 * and approved and cancelled amounts and counts. writeToParcel flattens the fields in declaration
 * order. The nested Creator, published as the static CREATOR field, rebuilds an instance by
 * reading them back in that same order.
 */
package br.com.calnolio.selvetix.datacontainer.api.report

import android.os.Parcel
import android.os.Parcelable
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType

data class ReportQrCodeQuery(
    var walletProviderId: String = "",
    var walletProviderName: String = "",
    var brandId: Int = 0,
    var brandName: String = "",
    var transactionType: TransactionType,
    var totalApproved: Long = 0L,
    var approvedValue: Long = 0L,
    var approvedTransactionsNumber: Long = 0L,
    var cancelledValue: Long = 0L,
    var cancelledTransactionsNumber: Long = 0L
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(walletProviderId)
        parcel.writeString(walletProviderName)
        parcel.writeInt(brandId)
        parcel.writeString(brandName)
        // The enum travels as its constant name. On the reading side, valueOf throws
        // IllegalArgumentException if the name matches no TransactionType constant.
        parcel.writeString(transactionType.name)
        parcel.writeLong(totalApproved)
        parcel.writeLong(approvedValue)
        parcel.writeLong(approvedTransactionsNumber)
        parcel.writeLong(cancelledValue)
        parcel.writeLong(cancelledTransactionsNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReportQrCodeQuery> {
        /**
         * Reads follow the exact write sequence: two strings, an int, a string, the enum name,
         * then five longs. Reordering either side shifts every later field, and !! turns a null
         * string into a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = ReportQrCodeQuery(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                TransactionType.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
        )

        override fun newArray(size: Int): Array<ReportQrCodeQuery?> {
            return arrayOfNulls(size)

        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportQrCodeQuery> = Creator()
    }
}
