/*
 * Holds a merchant's postal address and lets it be passed through an Android Parcel. writeToParcel
 * writes the seven strings in constructor order, and Creator reads them back in that same order.
 * Reordering or adding a field means changing both sides together.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant

import android.os.Parcel
import android.os.Parcelable

data class Address(val street: String, val number: String, val complement: String, val neighborhood: String, val zipCode: String, val city: String, val state: String) : Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(street)
        out.writeString(number)
        out.writeString(complement)
        out.writeString(neighborhood)
        out.writeString(zipCode)
        out.writeString(city)
        out.writeString(state)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = Creator()
    }

    class Creator : Parcelable.Creator<Address> {
        /**
         * Each !! throws if the parcel holds null at that position, for example when the reads
         * fall out of step with writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Address =
                Address(parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!)

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
