/*
 * Holds a card brand's id, description and type, and lets it be passed through an Android Parcel.
 * The fields are written as int, string, int and read back in that same order, so both sides must
 * change together.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant

import android.os.Parcel
import android.os.Parcelable

data class CardBrand(val id: Int, val description: String, val type: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(description)
        out.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardBrand> = Creator()
    }

    class Creator : Parcelable.Creator<CardBrand> {
        /**
         * The !! throws if the description read back is null, for example when the read order no
         * longer matches writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): CardBrand =
                CardBrand(parcel.readInt(), parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int): Array<CardBrand?> {
            return arrayOfNulls(size)
        }
    }
}
