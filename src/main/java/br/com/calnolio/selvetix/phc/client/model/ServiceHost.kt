/*
 * Describes one host of a service (address, priority, port, data-center name and name) and lets
 * Android pass it between components as a Parcelable. writeToParcel, the Parcel constructor and
 * readFromParcel must all use the same field order.
 */
package br.com.calnolio.selvetix.phc.client.model

import android.os.Parcel
import android.os.Parcelable

data class ServiceHost(var ip: String = "",
                       var priority: Int = 1,
                       var port: Int = 0,
                       var dataCenterName: String = "",
                       var name: String = "",
): Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, and a missing string
     * becomes empty text.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "") {
    }

    /**
     * A host given by its address and the name (fqdn) the requests must carry.
     */
    constructor(address: String, priority: Int, port: Int, fqdn: String) : this(address, priority, port, "", fqdn)

    fun readFromParcel(parcel: Parcel) {
        ip = parcel.readString() ?: ""
        priority = parcel.readInt()
        port = parcel.readInt()
        dataCenterName = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
    }

    override fun toString(): String {
        return "$ip:$port"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ip)
        parcel.writeInt(priority)
        parcel.writeInt(port)
        parcel.writeString(dataCenterName)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the name Android looks up to rebuild ServiceHost objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ServiceHost> {
        override fun createFromParcel(parcel: Parcel): ServiceHost {
            return ServiceHost(parcel)
        }

        override fun newArray(size: Int): Array<ServiceHost?> {
            return arrayOfNulls(size)
        }
    }
}
