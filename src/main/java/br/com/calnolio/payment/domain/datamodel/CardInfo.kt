/*
 * CardInfo holds card details and is passed between Android components as a Parcelable. CardData
 * holds raw reader output: track, PAN and label strings, each with a separate length. It trims
 * these values and turns them into a CardInfo, through the builder, or into a CachedTransInfo.
 * writeToParcel and readFromParcel must keep the same field order, since a Parcel is read back in
 * the order it was written.
 */
package br.com.calnolio.payment.domain.datamodel

import android.os.Parcel
import android.os.Parcelable
import br.com.calnolio.payment.domain.exception.PalException

data class CardInfo(
    var cardholderName: String? = null,
    var panLast4Digits: String? = null,
    var pan: String? = null,
    var expiryDate: String? = null,
    var transactionType: String? = null,
    var brand: String? = null,
    var captureMode: CaptureModeEnum? = null
) : Parcelable {
    /**
     * The ids are not the same as the ordinals, so fromId and the parcel code use different
     * numbers for the same mode.
     */
    enum class CaptureModeEnum(val id: Int) {
        MAG(0),
        ICC(3),
        PICC(6),
        PICC_MAG(5),
        QR_CODE(7),
        UNKNOWN(-1);

        companion object {
            /**
             * first throws NoSuchElementException when no entry has the id, so fromId(4) fails;
             * UNKNOWN is returned only for -1.
             */
            fun fromId(id: Int) = entries.first { it.id == id }
        }
    }

    data class CardData(
        var cardTypeId: Int,
        var aidIndex: Int,
        var track1Len: Int,
        var fullTrack1: String,
        var track2Len: Int,
        var fullTrack2: String,
        var track3Len: Int,
        var fullTrack3: String,
        var panLen: Int,
        var fullPan: String,
        var panSeqNumber: String,
        var fullLabel: String,
        var cardholderName: String,
        var expiryDate: String
    ) {
        /**
         * This is computed once, when the object is built, so a panLen outside fullPan makes
         * construction itself fail. For example, fullPan "1234" with panLen 6 throws PalException
         * instead of returning a CardData.
         */
        val pan: String = try {
            fullPan.substring(0, panLen)
        } catch (e: StringIndexOutOfBoundsException) {
            throw PalException(-99, -98, "Unable to get the pan value panLen[$panLen]")
        }
        /**
         * The lazy array keeps the track values from its first access, so later changes to the var
         * track fields don't show up in it, unlike the getters below.
         */
        val tracks by lazy { arrayOf(track1, track2, track3) }
        /**
         * take stops at the string's length, so a length of 80 on a 37-character track gives the
         * whole track rather than failing as pan does. A negative length throws
         * IllegalArgumentException.
         */
        val track1: String get() = fullTrack1.take(track1Len)
        val track2: String get() = fullTrack2.take(track2Len)
        val track3: String get() = fullTrack3.take(track3Len)
        val cardholder get() = cardholderName.trim()
        val label get() = fullLabel.trim()

        /**
         * cardTypeId goes through fromId, so an id with no matching mode throws here.
         */
        fun toCardInfo() = builder().captureMode(CaptureModeEnum.fromId(cardTypeId))
            .pan(pan).expiryDate(expiryDate).build()

        fun toCachedTransInfo(aid: String) = CachedTransInfo(
            aid = aid,
            pan = pan,
            appLabel = label,
            cardSequenceNumber = panSeqNumber,
            track2Data = track2,
            expiryDate = expiryDate,
            cardHolderName = cardholder
        )

        /**
         * Uses the pan passed in, not the one cut from fullPan. pan has no default, so a call with
         * only a positional aid goes to the overload above.
         */
        fun toCachedTransInfo(aid: String = "", pan: String) = CachedTransInfo(
            aid = aid,
            pan = pan,
            appLabel = label,
            cardSequenceNumber = panSeqNumber,
            track2Data = track2,
            expiryDate = expiryDate,
            cardHolderName = cardholder
        )


        /**
         * The card sequence number comes from psn, not from panSeqNumber, and the four extra EMV
         * fields default to null.
         */
        fun toCachedTransInfo(aid: String, psn: String, transCurrencyCode:String?=null, cvmResults:String?=null, applicationCurrencyCode:String?=null,issuerCountryCode:String?=null) = CachedTransInfo(
            aid = aid,
            pan = pan,
            appLabel = label,
            cardSequenceNumber = psn,
            track2Data = track2,
            expiryDate = expiryDate,
            cardHolderName = cardholder,
            transCurrencyCode = transCurrencyCode,
            cvmResults = cvmResults,
            applicationCurrencyCode = applicationCurrencyCode,
            issuerCountryCode = issuerCountryCode
            )
    }

    class CardInfoBuilder {
        private var cardholderName: String? = null
        private var panLast4Digits: String? = null
        private var pan: String? = null
        private var expiryDate: String? = null
        private var transactionType: String? = null
        private var brand: String? = null
        private var captureMode: CaptureModeEnum? = null

        fun cardholderName(cardholderName: String) = apply { this.cardholderName = cardholderName }
        fun panLast4Digits(panLast4Digits: String) = apply { this.panLast4Digits = panLast4Digits }
        fun pan(pan: String) = apply { this.pan = pan }
        fun expiryDate(expiryDate: String) = apply { this.expiryDate = expiryDate }
        fun transactionType(transactionType: String) =
            apply { this.transactionType = transactionType }

        fun brand(brand: String) = apply { this.brand = brand }
        fun captureMode(captureMode: CaptureModeEnum) = apply { this.captureMode = captureMode }

        /**
         * Any field not set on the builder stays null in the built CardInfo.
         */
        fun build() = CardInfo(
            cardholderName,
            panLast4Digits,
            pan,
            expiryDate,
            transactionType,
            brand,
            captureMode
        )

        override fun toString(): String {
            return "CardInfo.CardInfoBuilder(cardholderName=$cardholderName, panLast4Digits=$panLast4Digits" +
                ", pan=$pan, expiryDate=$expiryDate, transactionType=$transactionType" +
                ", brand=$brand, captureMode=$captureMode)"
        }
    }


    /**
     * Used only by CREATOR; the no-arg primary constructor runs first, then every field is
     * overwritten from the parcel.
     */
    private constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        cardholderName = parcel.readString()
        panLast4Digits = parcel.readString()
        pan = parcel.readString()
        expiryDate = parcel.readString()
        transactionType = parcel.readString()
        brand = parcel.readString()
        // The parcel holds the enum ordinal, not id. For example, PICC_MAG (id 5) is written as 3
        // and read back as values()[3]. Reordering the entries changes what existing parcels
        // decode to.
        captureMode = parcel.readInt().let { if (it == -1) null else CaptureModeEnum.values()[it] }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardholderName)
        parcel.writeString(panLast4Digits)
        parcel.writeString(pan)
        parcel.writeString(expiryDate)
        parcel.writeString(transactionType)
        parcel.writeString(brand)
        // A null capture mode is written as -1, which the reader turns back into null.
        parcel.writeInt(captureMode?.ordinal ?: -1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardInfo> = object : Parcelable.Creator<CardInfo> {
            override fun createFromParcel(parcel: Parcel): CardInfo {
                return CardInfo(parcel)
            }

            override fun newArray(size: Int): Array<CardInfo?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun builder() = CardInfoBuilder()
    }
}
