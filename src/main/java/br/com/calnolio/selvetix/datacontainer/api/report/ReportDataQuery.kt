/*
 * Carries one detailed report row as a Parcelable so it can be passed through Android Parcels:
 * five Long totals, a brand id and name, an optional TransactionType and an optional qualifier.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. CREATOR is
 * the object the platform calls to rebuild instances.
 */
package br.com.calnolio.selvetix.datacontainer.api.report

import android.os.Parcel
import android.os.Parcelable
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType

data class ReportDataQuery(

        var totalApprovedBrand: Long = 0L,
        var approvedValueBrand: Long = 0L,
        var approvedTransactionsNumber: Long = 0L,
        var cancelledValueBrand: Long = 0L,
        var cancelledTransactionsNumber: Long = 0L,
        var brandId: Int = 0,
        var brandName: String = "",
        var transactionType: TransactionType? = null,
        var qualifier: String? =  null


) : Parcelable {

    /**
     * The !! on brandName works because writeToParcel always writes the non-null brandName at this
     * position.
     */
    constructor(parcel: Parcel) : this(
            totalApprovedBrand = parcel.readLong(),
            approvedValueBrand = parcel.readLong(),
            approvedTransactionsNumber = parcel.readLong(),
            cancelledValueBrand = parcel.readLong(),
            cancelledTransactionsNumber = parcel.readLong(),
            brandId = parcel.readInt(),
            brandName = parcel.readString()!!,
            transactionType = parcel.readInt().let {
                // The 0/1 flag from writeToParcel tells whether a name follows. For example, a
                // null type writes only 0, so the next read is qualifier. valueOf throws if the
                // name matches no constant.
                if (it == 0) null else TransactionType.valueOf(parcel.readString()!!)
            },
            qualifier = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(totalApprovedBrand)
        parcel.writeLong(approvedValueBrand)
        parcel.writeLong(approvedTransactionsNumber)
        parcel.writeLong(cancelledValueBrand)
        parcel.writeLong(cancelledTransactionsNumber)
        parcel.writeInt(brandId)
        parcel.writeString(brandName)
        transactionType.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }

        parcel.writeString(qualifier)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportDataQuery> {
        override fun createFromParcel(parcel: Parcel): ReportDataQuery {
            return ReportDataQuery(parcel)
        }

        override fun newArray(size: Int): Array<ReportDataQuery?> {
            return arrayOfNulls(size)
        }
    }


}
