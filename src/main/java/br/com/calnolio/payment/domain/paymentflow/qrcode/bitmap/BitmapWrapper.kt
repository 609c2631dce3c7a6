/*
 * Carries one Bitmap as a Parcelable by handing writing, reading and content flags to the Bitmap
 * itself, so the parcel holds only the Bitmap's data and Bitmap.CREATOR rebuilds it.
 */
package br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class BitmapWrapper() : Parcelable {

    /**
     * Only the no-argument constructor leaves this unset; any access before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bitmap: Bitmap

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    constructor(bitmap: Bitmap) : this() {
        this.bitmap = bitmap
    }

    override fun describeContents() = bitmap.describeContents()

    fun readFromParcel(source: Parcel) {
        bitmap = Bitmap.CREATOR.createFromParcel(source)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = bitmap.writeToParcel(parcel, flags)

    companion object CREATOR : Parcelable.Creator<BitmapWrapper> {
        override fun createFromParcel(parcel: Parcel): BitmapWrapper {
            return BitmapWrapper(parcel)
        }

        override fun newArray(size: Int): Array<BitmapWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
