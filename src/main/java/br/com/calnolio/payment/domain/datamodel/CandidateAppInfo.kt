/*
 * Holds one candidate payment application (label, AID, transaction type, three flags and a type
 * id) and carries it between Android components as a Parcelable. writeToParcel and readFromParcel
 * share a fixed field order: two strings, an int for the enum, three bytes, then a string. The
 * companion object acts as the Parcelable CREATOR. It also builds display labels from raw card
 * data and supplies a case-insensitive label comparator. The nested builder gathers values
 * fluently and hands them to the primary constructor.
 */
package br.com.calnolio.payment.domain.datamodel


import android.os.Parcel
import android.os.Parcelable

import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.payment.domain.utils.Utils

import java.util.Comparator

data class CandidateAppInfo(
    var appLabel: String? = "",

    var aid: String? = null,

    var transTypeEnum: TransTypeEnum? = null,

    var isPromptCvv: Boolean = false,

    var isForceMagStripe: Boolean = false,

    var isPinRequired: Boolean = false,

    var transTypeId: String? = null
) : Parcelable {

    /**
     * Starts from the default values through this(), then overwrites every field from the parcel.
     */
    constructor(input: Parcel) : this() {
        this.readFromParcel(input)
    }

    // Field order must match writeToParcel
    fun readFromParcel(input: Parcel) {
        this.appLabel = input.readString()
        this.aid = input.readString()

        val readInt = input.readInt()
        // The value -1 restores null. Any other int indexes TransTypeEnum.values(), so writer and
        // reader must share the same constant order, and an index outside the enum throws.
        this.transTypeEnum = if (readInt == INVALID_INDEX) null else TransTypeEnum.values()[readInt]

        // Any nonzero byte reads as true, not only 1.
        this.isPromptCvv = input.readByte() != FALSE_VALUE
        this.isForceMagStripe = input.readByte() != FALSE_VALUE
        this.isPinRequired = input.readByte() != FALSE_VALUE
        this.transTypeId = input.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.appLabel)
        dest.writeString(this.aid)

        // A null enum is written as -1 so the reader can restore null. For example, the enum's
        // third constant is written as 2.
        val transTypeInt = if (this.transTypeEnum == null) INVALID_INDEX else this.transTypeEnum!!.ordinal
        dest.writeInt(transTypeInt)

        dest.writeByte(if (this.isPromptCvv) BYTE_ONE else BYTE_ZERO)
        dest.writeByte(if (this.isForceMagStripe) BYTE_ONE else BYTE_ZERO)
        dest.writeByte(if (this.isPinRequired) BYTE_ONE else BYTE_ZERO)

        dest.writeString(this.transTypeId)
    }

    override fun toString(): String {
        return "CandidateAppInfo(appLabel=$appLabel, aid=$aid, transTypeEnum=$transTypeEnum, isPromptCvv=$isPromptCvv, isForceMagStripe=$isForceMagStripe, isPinRequired=$isPinRequired, transTypeId=$transTypeId)"
    }

    companion object CREATOR : Parcelable.Creator<CandidateAppInfo> {
        private const val BYTE_ZERO = 0.toByte()
        private const val FALSE_VALUE = 0.toByte()
        private const val BYTE_ONE = 1.toByte()

        private const val INVALID_INDEX = -1

        fun getBYTE_ONE(): Byte = BYTE_ONE

        fun getBYTE_ZERO(): Byte = BYTE_ZERO

        fun builder(): CandidateAppInfoBuilder = CandidateAppInfoBuilder()

        // The preferred name is used only when it is present and the issuer code table index is 1
        fun makeAppLabel(appLabel: String?, appPreferredName: String?, issuerCodeTableIndex: Int): String {
            // Example: with label "VISA" and a preferred name, index 1 returns the preferred name,
            // while index 0 returns "VISA". A blank or null preferred name also returns "VISA",
            // and a null label then gives "".
            return if (!appPreferredName.isNullOrBlank() && issuerCodeTableIndex == 1)
                appPreferredName
            else
                appLabel ?: ""
        }

        fun makeAppLabel(appLabel: ByteArray?, appPreferredName: ByteArray?, issuerCodeTableIndex: Byte): String {
            // Both arrays are decoded as ISO-8859-1. A null array becomes "", which the String
            // overload treats as blank, so a missing preferred name falls back to the label.
            val label = appLabel?.let { Utils.bytesArrayToString(it, Charsets.ISO_8859_1) } ?: ""
            val preferredName = appPreferredName?.let { Utils.bytesArrayToString(it, Charsets.ISO_8859_1) } ?: ""
            // The byte is widened to Int, so only a byte value of 1 selects the preferred name.
            return this.makeAppLabel(label, preferredName, issuerCodeTableIndex.toInt())
        }

        override fun createFromParcel(source: Parcel): CandidateAppInfo {
            return CandidateAppInfo(source)
        }

        override fun newArray(size: Int): Array<CandidateAppInfo?> {
            return arrayOfNulls(size)
        }

        fun alphaComparator(): Comparator<CandidateAppInfo> {
            // Both labels must be non-null or the !! throws NullPointerException. Comparing "visa"
            // with "VISA" gives 0.
            return Comparator { lhs: CandidateAppInfo, rhs: CandidateAppInfo ->
                lhs.appLabel!!.compareTo(rhs.appLabel!!, ignoreCase = true)
            }
        }
    }

    class CandidateAppInfoBuilder {
        /**
         * Defaults to null, unlike the primary constructor's "" default, so a built instance
         * without appLabel cannot go through alphaComparator.
         */
        private var appLabel: String? = null
        private var aid: String? = null
        private var transTypeEnum: TransTypeEnum? = null
        private var promptCvv: Boolean = false
        private var forceMagStripe: Boolean = false
        private var pinRequired: Boolean = false
        private var transTypeId: String? = null

        fun appLabel(appLabel: String): CandidateAppInfoBuilder {
            this.appLabel = appLabel
            return this
        }

        fun aid(aid: String): CandidateAppInfoBuilder {
            this.aid = aid
            return this
        }

        fun transTypeEnum(transTypeEnum: TransTypeEnum): CandidateAppInfoBuilder {
            this.transTypeEnum = transTypeEnum
            return this
        }

        fun promptCvv(promptCvv: Boolean): CandidateAppInfoBuilder {
            this.promptCvv = promptCvv
            return this
        }

        fun forceMagStripe(forceMagStripe: Boolean): CandidateAppInfoBuilder {
            this.forceMagStripe = forceMagStripe
            return this
        }

        fun pinRequired(pinRequired: Boolean): CandidateAppInfoBuilder {
            this.pinRequired = pinRequired
            return this
        }

        fun transTypeId(transTypeId: String): CandidateAppInfoBuilder {
            this.transTypeId = transTypeId
            return this
        }

        /**
         * Fields never set pass through as null or false.
         */
        fun build(): CandidateAppInfo {
            return CandidateAppInfo(
                appLabel,
                aid,
                transTypeEnum,
                promptCvv,
                forceMagStripe,
                pinRequired,
                transTypeId
            )
        }
    }
}
