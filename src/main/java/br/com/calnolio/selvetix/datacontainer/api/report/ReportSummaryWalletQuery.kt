/*
 * Carries two QR code approval totals between Android components as a Parcelable. writeToParcel
 * writes both longs in constructor order, and the nested Creator reads them back in that same
 * order. The platform finds that Creator through the static CREATOR field.
 */
package br.com.calnolio.selvetix.datacontainer.api.report

import android.os.Parcel
import android.os.Parcelable

data class ReportSummaryWalletQuery(
    val approvedValueFromQrCode: Long = 0L,
    val approvedNumberFromQrCode: Long = 0L
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(approvedValueFromQrCode)
        parcel.writeLong(approvedNumberFromQrCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReportSummaryWalletQuery> {
        /**
         * The reads must follow writeToParcel's order, because swapping them would silently swap
         * the value and the number.
         */
        override fun createFromParcel(parcel: Parcel): ReportSummaryWalletQuery {
            return ReportSummaryWalletQuery(
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ReportSummaryWalletQuery?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportSummaryWalletQuery> = Creator()
    }
}
