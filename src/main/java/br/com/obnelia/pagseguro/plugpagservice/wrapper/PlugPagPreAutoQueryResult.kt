package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.os.Parcel
import android.os.Parcelable

data class PlugPagPreAutoQueryResult(

    /**
     * Result of this query
     */
    val result: Int? = 0,

    /**
     * Readable to user result message
     */
    val message: String? = "",

    /**
     * Error code
     */
    val errorCode: String? = "",

    /**
     * Transactions returned by this query
     */
    val transactions: List<PlugPagTransactionResult>
) : Parcelable {

    /**
     * Reads a ((@PlugPagPreAutoQueryResult)) from a Parcel and generates its arrays
     */
    class Creator : Parcelable.Creator<PlugPagPreAutoQueryResult> {
        override fun createFromParcel(parcel: Parcel): PlugPagPreAutoQueryResult {
            // Uses the same flag as writeToParcel: 0 means a null result, 1 means the result int
            // follows.
            val result = parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            // message and errorCode may come back null, matching their nullable types.
            val message = parcel.readString()
            val errorCode = parcel.readString()
            // Exactly this many transactions follow, back to back. A count of zero yields an empty
            // list.
            val transactionsSize = parcel.readInt()
            val transactions = ArrayList<PlugPagTransactionResult>(transactionsSize)

            for (i in 0 until transactionsSize) {
                transactions.add(PlugPagTransactionResult.CREATOR.createFromParcel(parcel))
            }

            return PlugPagPreAutoQueryResult(result, message, errorCode, transactions)
        }

        override fun newArray(size: Int): Array<PlugPagPreAutoQueryResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlugPagPreAutoQueryResult> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * this method is responsible to write this object into a Parcel
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null result, a leading 1 is followed by the result
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(result)
        }
        parcel.writeString(message)
        parcel.writeString(errorCode)
        parcel.writeInt(transactions.size)
        // Transactions carry no per-item marker, so readers rely on the count written just before.
        transactions.forEach { transaction -> transaction.writeToParcel(parcel, flags) }
    }
}
