/*
 * Holds per-wallet approved and cancelled values and counts, flattened into a Parcel so it can
 * travel in Intents or Bundles. writeToParcel writes the two strings and then five longs.
 * Creator.createFromParcel must read them back in exactly that order, since the Parcel carries no
 * field names. CREATOR is the static field Android uses to find the Creator.
 */
package br.com.calnolio.selvetix.datacontainer.api.report

import android.os.Parcel
import android.os.Parcelable

data class ReportWalletQuery(
    var walletId: String = "",
    var walletName: String = "",
    var totalApprovedWallet: Long = 0L,
    var approvedValueWallet: Long = 0L,
    var approvedTransactionsNumber: Long = 0L,
    var cancelledValueWallet: Long = 0L,
    var cancelledTransactionsNumber: Long = 0L
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(walletId)
        parcel.writeString(walletName)
        parcel.writeLong(totalApprovedWallet)
        parcel.writeLong(approvedValueWallet)
        parcel.writeLong(approvedTransactionsNumber)
        parcel.writeLong(cancelledValueWallet)
        parcel.writeLong(cancelledTransactionsNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReportWalletQuery> {
        /**
         * The !! assertions hold because walletId and walletName are non-null Strings, so
         * writeString never writes a null into these slots.
         */
        override fun createFromParcel(parcel: Parcel): ReportWalletQuery {
            return ReportWalletQuery(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ReportWalletQuery?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportWalletQuery> = Creator()
    }
}
