package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.os.Parcel
import android.os.Parcelable

data class PlugPagPreAutoQueryData(

    /**
     * Amount of this transaction
     */
    val amount: Int? = 0,

    /**
     * Type of installment
     */
    val installmentType: Int = 0,

    /**
     * Number of installments on this transaction
     */
    val installments: Int = 0,

    /**
     * PAN or "Primary Account Number" from the card or,
     * in other words, the card's number
     */
    val pan: String = "",

    /**
     * Security code of the card
     */
    val securityCode: String = "",

    /**
     * Expiration date for the card
     */
    val expirationDate: String = "",

    /**
     * Date of the transaction
     */
    val transactionDate: String = "",

    /**
     * Transaction code
     */
    val transactionCode: String = ""
) : Parcelable {

    /**
     * Reads a ((@PlugPagPreAutoQueryData)) from a Parcel and generates its arrays
     */
    class Creator : Parcelable.Creator<PlugPagPreAutoQueryData> {
        override fun createFromParcel(parcel: Parcel): PlugPagPreAutoQueryData {
            // Arguments are read in the same order writeToParcel writes them. Reordering either
            // side shifts every later field.
            return PlugPagPreAutoQueryData(
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PlugPagPreAutoQueryData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlugPagPreAutoQueryData> = Creator()
    }

    /**
     * Returns only the class name, without any of the card data
     */
    override fun toString(): String {
        return "PlugPagPreAutoQueryData"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * this method is responsible to write this object into a Parcel
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null amount, a leading 1 is followed by the amount
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        }
        parcel.writeInt(installmentType)
        parcel.writeInt(installments)
        parcel.writeString(pan)
        parcel.writeString(securityCode)
        parcel.writeString(expirationDate)
        parcel.writeString(transactionDate)
        parcel.writeString(transactionCode)
    }
}
