/*
 * Holds a terminal's model, serial number and affiliation code, each of which may be null, and
 * makes them Parcelable so they can cross Android component boundaries. The three strings are
 * written and read in the same order.
 */
package br.com.calnolio.selvetix.phc.client.model

import android.os.Parcel
import android.os.Parcelable

data class TerminalIdentifier(
    var model: String? = null,
    var serialNumber: String? = null,
    var affiliationCode: String? = null): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * Counts as blank when the model or the serial number is null, empty or whitespace. The
     * affiliationCode is not checked, so model "X" with serial " " is blank.
     */
    fun isBlank(): Boolean = if(model?.isBlank() != false || serialNumber?.isBlank() != false) true else false

    fun readFromParcel(parcel: Parcel) {
        model = parcel.readString()
        serialNumber = parcel.readString()
        affiliationCode = parcel.readString()
    }

    override fun toString(): String = "TerminalIdentifier(model=$model, serialNumber=$serialNumber, affiliationCode=$affiliationCode)"

    /**
     * This order must match the Parcel constructor and readFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(model)
        parcel.writeString(serialNumber)
        parcel.writeString(affiliationCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TerminalIdentifier> {
        override fun createFromParcel(parcel: Parcel): TerminalIdentifier {
            return TerminalIdentifier(parcel)
        }

        override fun newArray(size: Int): Array<TerminalIdentifier?> {
            return arrayOfNulls(size)
        }
    }
}
