/*
 * Holds a transaction's outcome and makes it Parcelable by hand. writeToParcel writes the 24
 * strings that strings() lists and then the three nullable ints as flag-and-value pairs. Creator
 * reads back the same layout in the same order and maps each value to its constructor position.
 * The order in strings(), the array sizes in createFromParcel and that mapping must always change
 * together, or fields come back shifted into the wrong properties.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.os.Parcel
import android.os.Parcelable

/**
 * Outcome of a payment, void, pre-authorisation or transaction query. result 0 is an approved
 * operation; any other value comes with message and errorCode.
 */
data class PlugPagTransactionResult(
    val message: String? = null,
    val errorCode: String? = null,
    val transactionCode: String? = null,
    val transactionId: String? = null,
    val date: String? = null,
    val time: String? = null,
    val hostNsu: String? = null,
    val cardBrand: String? = null,
    val bin: String? = null,
    val holder: String? = null,
    val userReference: String? = null,
    val terminalSerialNumber: String? = null,
    val amount: String? = null,
    val availableBalance: String? = null,
    val cardApplication: String? = null,
    val label: String? = null,
    val holderName: String? = null,
    val extendedHolderName: String? = null,
    val result: Int? = null,
    val readerModel: String? = null,
    val nsu: String? = null,
    val autoCode: String? = null,
    val installments: String? = null,
    val originalAmount: Int? = null,
    val buyerName: String? = null,
    val paymentType: Int? = null,
    val typeTransaction: String? = null
) : Parcelable {

    /**
     * Fixes the parcel order of all 24 String? fields; createFromParcel depends on it through s[0]
     * to s[23], so a new string field needs an entry here and at its s index there.
     */
    private fun strings() = listOf(message, errorCode, transactionCode, transactionId, date, time, hostNsu,
        cardBrand, bin, holder, userReference, terminalSerialNumber, amount, availableBalance, cardApplication,
        label, holderName, extendedHolderName, readerModel, nsu, autoCode, installments, buyerName, typeTransaction)

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int = 0

    /**
     * The strings go first, in declaration order, then the three nullable ints, each as a presence
     * flag followed by its value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        strings().forEach { parcel.writeString(it) }
        // The order result, originalAmount, paymentType matches n[0], n[1], n[2] in
        // createFromParcel.
        listOf(result, originalAmount, paymentType).forEach {
            // Example: result = 0 writes 1 then 0, while a null originalAmount writes only 0, so
            // one value takes one or two ints.
            if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) }
        }
    }

    class Creator : Parcelable.Creator<PlugPagTransactionResult> {
        override fun createFromParcel(parcel: Parcel): PlugPagTransactionResult {
            // Must read exactly as many strings as strings() wrote, before any int.
            val s = Array(24) { parcel.readString() }
            // Reads the flag first, and the second readInt runs only when the flag is non-zero,
            // mirroring writeToParcel.
            val n = Array(3) { if (parcel.readInt() == 0) null else parcel.readInt() }
            // The ints go back to their own constructor slots: n[0] is result after
            // extendedHolderName, n[1] is originalAmount after installments, and n[2] is
            // paymentType before typeTransaction.
            return PlugPagTransactionResult(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10],
                s[11], s[12], s[13], s[14], s[15], s[16], s[17], n[0], s[18], s[19], s[20], s[21], n[1], s[22],
                n[2], s[23])
        }

        override fun newArray(size: Int): Array<PlugPagTransactionResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlugPagTransactionResult> = Creator()
    }
}
