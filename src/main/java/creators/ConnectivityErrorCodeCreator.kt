/*
 * Rebuilds a ConnectivityErrorCode enum constant from a parcel by matching the two strings it
 * reads against the enum's constants.
 */
package creators

import android.os.Parcel
import android.os.Parcelable
import br.com.calnolio.sdk.android.commons.analytics.transport.ConnectivityErrorCode

/**
 * Reads back what ConnectivityErrorCode.writeToParcel wrote (code, then detail) and resolves the
 * constant from them.
 */
class ConnectivityErrorCodeCreator : Parcelable.Creator<ConnectivityErrorCode> {
    override fun createFromParcel(parcel: Parcel): ConnectivityErrorCode {
        val code = parcel.readString()
        val detail = parcel.readString()
        // An exact code and detail pair wins. Otherwise the first constant with the same code is
        // taken, and first throws NoSuchElementException when no code matches.
        return ConnectivityErrorCode.values().firstOrNull { it.code == code && it.detail == detail }
            ?: ConnectivityErrorCode.values().first { it.code == code }
    }

    override fun newArray(size: Int): Array<ConnectivityErrorCode?> = arrayOfNulls(size)
}
