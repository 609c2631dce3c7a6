/*
 * Holds the outcome of an online payment authorization, derives host-facing fields from it, and
 * can pass between Android components as a Parcelable. Callers supply onlineResult, resultCode,
 * issuerScripts and card data through the constructor or the builder. prepare then computes
 * hostCommunicationStatus, authorizationResponseCode and byte55Len from them. Only the source
 * fields go into a parcel, and prepare rebuilds the derived ones on read, so writeToParcel and
 * readFromParcel must keep the same field order.
 */
package br.com.calnolio.payment.domain.datamodel

import android.os.Parcel
import android.os.Parcelable

data class PaymentOnlineResult(
    var hostCommunicationStatus: Int? = null,
    var emitterType: Int = 0,
    var authorizationResponseCode: String? = null,
    var byte55Len:Int = 0,
    var issuerScripts: String = "", //Tag 71 and 72 concatenated in a single string
    var rufLen:Int =0,
    var onlineResult: OnlineResultEnum? = null,
    var resultCode: String? = null,
    var authorizationCode: String? = null,
    var cardPan: String? = null,
    var cardHolderName: String? = null

) : Parcelable {
    /**
     * Parcels carry this enum as its ordinal, so reordering or inserting constants changes how
     * parcels already written are read back.
     */
    enum class OnlineResultEnum {
        APPROVED, DENIED, FAILED
    }

    /**
     * Runs on every primary-constructor call, including data-class copy(), so values passed for
     * the derived fields are overwritten rather than kept.
     */
    init {
        prepare()
    }

    /**
     * this() first runs init on default values, then readFromParcel replaces the fields and
     * recomputes the derived ones.
     */
    constructor(input: Parcel) : this() {
        readFromParcel(input)
    }

    /**
     * Returns null when resultCode is null; a non-numeric code throws NumberFormatException.
     */
    fun getResultCodeInt(): Int? {
        return this.resultCode?.toInt()
    }

    /**
     * Derived fields are computed only here, so later assignments to the source vars do not update
     * them. Example: DENIED with a 10-character issuerScripts gives status 0, code "05" for an
     * unlisted resultCode, and byte55Len 5.
     */
    private fun prepare(){
        this.hostCommunicationStatus = if(this.onlineResult == OnlineResultEnum.APPROVED|| this.onlineResult ==  OnlineResultEnum.DENIED) 0
        else 1
        this.authorizationResponseCode = getAuthorizationResponseCode(onlineResult, resultCode)
        byte55Len = issuerScripts.length/2
    }

    /**
     * Reads in exactly the order writeToParcel writes, with -1 standing for a null onlineResult.
     * emitterType and rufLen are not in the parcel and keep their defaults of 0.
     */
    fun readFromParcel(input: Parcel) {
        issuerScripts = input.readString() ?: ""
        onlineResult =
            input.readInt().let { if (it == -1) null else OnlineResultEnum.values()[it] }
        resultCode = input.readString()
        authorizationCode = input.readString()
        cardPan = input.readString()
        cardHolderName = input.readString()
        prepare()
    }

    /**
     * APPROVED gives "00". DENIED maps resultCode "1007" to "01", "9111" to "Z3" and any other
     * value to "05". FAILED or a null result also gives "05".
     */
    private fun getAuthorizationResponseCode(onlineResult: OnlineResultEnum?, resultCode: String?): String? {
        var authorizationResponseCode: String? = null;
        when (onlineResult) {
            OnlineResultEnum.APPROVED -> authorizationResponseCode = "00"
            OnlineResultEnum.DENIED -> {
                when (resultCode) {
                    "1007" -> authorizationResponseCode = "01"
                    "9111" -> authorizationResponseCode = "Z3"
                    else -> authorizationResponseCode = "05"
                }
            }
            else -> authorizationResponseCode = "05"
        }
        return authorizationResponseCode;
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(this.issuerScripts)
        dest?.writeInt(this.onlineResult?.ordinal ?: -1)

        dest?.writeString(this.resultCode)
        dest?.writeString(this.authorizationCode)
        dest?.writeString(this.cardPan)
        dest?.writeString(this.cardHolderName)
    }

    companion object {


        @JvmField
        val CREATOR: Parcelable.Creator<PaymentOnlineResult> = object : Parcelable.Creator<PaymentOnlineResult> {
            override fun createFromParcel(source: Parcel): PaymentOnlineResult {
                return PaymentOnlineResult(source)
            }

            override fun newArray(size: Int): Array<PaymentOnlineResult?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun builder(): PaymentOnlineResultBuilder = PaymentOnlineResultBuilder()


    }

    /**
     * build() turns a null issuerScripts into an empty string, giving byte55Len 0. It goes through
     * the primary constructor, so prepare fills in the derived fields.
     */
    data class PaymentOnlineResultBuilder(
        var issuerScripts: String? = null,
        var onlineResult: OnlineResultEnum? = null,

        var resultCode: String? = null,
        var authorizationCode: String? = null,
        var cardPan: String? = null,
        var cardHolderName: String? = null
    ) {
        fun onlineResult(onlineResult: OnlineResultEnum?) = apply { this.onlineResult = onlineResult }
        fun authorizationCode(authorizationCode: String?) = apply { this.authorizationCode = authorizationCode }
        fun cardHolderName(cardHolderName: String?) = apply { this.cardHolderName = cardHolderName }
        fun resultCode(resultCode: String?) = apply { this.resultCode = resultCode }
        fun cardPan(cardPan: String?) = apply { this.cardPan = cardPan }
        fun issuerScripts(issuerScripts: String?) = apply { this.issuerScripts = issuerScripts }
        fun build() = PaymentOnlineResult(

            issuerScripts = this.issuerScripts ?: "",
            onlineResult = this.onlineResult,
            resultCode = this.resultCode,
            authorizationCode= authorizationCode,
            cardPan=cardPan,
            cardHolderName=cardHolderName
        )
    }
}
