/*
 * Holds a QR code text and its transaction type; readFromParcel refills an existing instance from
 * a parcel in that field order, turning null strings into defaults.
 */
package br.com.calnolio.payment.domain.paymentflow.qrcode.model

import android.os.Parcel
import android.os.Parcelable

import br.com.calnolio.payment.domain.enums.TransTypeEnum

import kotlinx.parcelize.Parcelize

@Parcelize
data class InputQRCodeResult(
    var qrCode: String,
    var transTypeEnum: TransTypeEnum
) : Parcelable {

    fun readFromParcel(parcel: Parcel) {
        qrCode = parcel.readString() ?: ""
        val transTypeName = parcel.readString() ?: TransTypeEnum.UNDEFINED.name
        // valueOf throws IllegalArgumentException for a name that matches no constant.
        transTypeEnum = TransTypeEnum.valueOf(transTypeName)
    }
}
