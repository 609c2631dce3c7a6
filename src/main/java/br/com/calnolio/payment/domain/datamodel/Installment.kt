/*
 * Installment plan with a count and an interest flag that can cross Android process boundaries as
 * a Parcelable.
 */
package br.com.calnolio.payment.domain.datamodel

import android.os.Parcel
import android.os.Parcelable

data class Installment(
    var count: Int = 0,
    var isWithInterest: Boolean = false
) : Parcelable {

    /**
     * Starts from the defaults, then overwrites both fields from the parcel.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        count = parcel.readInt()
        // Reads back in the order writeToParcel wrote: int, then byte. Any non-zero byte reads as
        // true.
        isWithInterest = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeByte(if (isWithInterest) 1 else 0)
    }

    /**
     * The companion object is named CREATOR because Android looks up that field to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<Installment> {
        override fun createFromParcel(parcel: Parcel): Installment {
            return Installment(parcel)
        }

        override fun newArray(size: Int): Array<Installment?> {
            return arrayOfNulls(size)
        }
    }
}
