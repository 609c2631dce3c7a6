/*
 * Holds the five Long totals of an emergency aid report, each defaulting to 0, and makes them
 * Parcelable.
 */
package br.com.calnolio.selvetix.datacontainer.api.report

import android.os.Parcel
import android.os.Parcelable

data class ReportEmergencyAidQuery(

    var totalApprovedBrand: Long = 0L,
    var approvedValueBrand: Long = 0L,
    var approvedTransactionsNumber: Long = 0L,
    var cancelledValueBrand: Long = 0L,
    var cancelledTransactionsNumber: Long = 0L

) : Parcelable {

    /**
     * Reads the five Longs in exactly the order writeToParcel writes them. Changing one side
     * without the other would shift each value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        totalApprovedBrand = parcel.readLong(),
        approvedValueBrand = parcel.readLong(),
        approvedTransactionsNumber = parcel.readLong(),
        cancelledValueBrand = parcel.readLong(),
        cancelledTransactionsNumber = parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(totalApprovedBrand)
        parcel.writeLong(approvedValueBrand)
        parcel.writeLong(approvedTransactionsNumber)
        parcel.writeLong(cancelledValueBrand)
        parcel.writeLong(cancelledTransactionsNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * newArray returns a null-filled array, which the platform fills when unparcelling arrays of
     * this type.
     */
    companion object CREATOR : Parcelable.Creator<ReportEmergencyAidQuery> {
        override fun createFromParcel(parcel: Parcel): ReportEmergencyAidQuery {
            return ReportEmergencyAidQuery(parcel)
        }

        override fun newArray(size: Int): Array<ReportEmergencyAidQuery?> {
            return arrayOfNulls(size)
        }
    }
}
