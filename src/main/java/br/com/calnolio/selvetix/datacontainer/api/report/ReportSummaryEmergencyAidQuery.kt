/*
 * Holds emergency-aid totals for a report summary and moves them through Android Parcels as three
 * longs.
 */
package br.com.calnolio.selvetix.datacontainer.api.report

import android.os.Parcel
import android.os.Parcelable

data class ReportSummaryEmergencyAidQuery(
    val approvedValueFromEmergencyAid: Long = 0L,
    val approvedNumberFromEmergencyAid: Long = 0L,
    val cancelledNumberFromEmergencyAid: Long = 0L
    ) : Parcelable {
    /**
     * Written in constructor order, because createFromParcel reads the three longs back by
     * position. Both sequences must stay aligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(approvedValueFromEmergencyAid)
        parcel.writeLong(approvedNumberFromEmergencyAid)
        parcel.writeLong(cancelledNumberFromEmergencyAid)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReportSummaryEmergencyAidQuery> {
        override fun createFromParcel(parcel: Parcel) = ReportSummaryEmergencyAidQuery(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong()
        )

        override fun newArray(size: Int): Array<ReportSummaryEmergencyAidQuery?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportSummaryEmergencyAidQuery> = Creator()
    }
}
