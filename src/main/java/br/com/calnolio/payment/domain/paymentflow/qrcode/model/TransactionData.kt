/*
 * Carries a transaction type, card number and holder name as a Parcelable; readFromParcel refills
 * them in that order, with a null type read as UNDEFINED and null strings as empty.
 */
package br.com.calnolio.payment.domain.paymentflow.qrcode.model

import android.os.Parcel
import android.os.Parcelable

import br.com.calnolio.payment.domain.enums.TransTypeEnum

import kotlinx.parcelize.Parcelize

@Parcelize
class TransactionData(
    var transTypeEnum: TransTypeEnum = TransTypeEnum.UNDEFINED,
    var pan: String = "",
    var cardHolderName: String = ""
) : Parcelable {

    fun readFromParcel(parcel: Parcel) {
        val transTypeName = parcel.readString() ?: TransTypeEnum.UNDEFINED.name
        // valueOf throws IllegalArgumentException for a name that matches no TransTypeEnum
        // constant.
        transTypeEnum = TransTypeEnum.valueOf(transTypeName)
        pan = parcel.readString() ?: ""
        cardHolderName = parcel.readString() ?: ""
    }
}
