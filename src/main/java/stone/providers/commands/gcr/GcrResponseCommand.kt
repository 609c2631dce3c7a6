/*
 * Turns a card-read response string into typed card fields. The constructor passes the id and
 * status to the base class and keeps the response only after encrypt(). init then decrypts it and
 * reads fixed-width fields in a set order, and tries to pull card data out of the three tracks
 * through Utils.parseAndValidateTracks. For MAGNETIC cards, the chip-read PAN, name, expiry,
 * service code and sequence number are then replaced by non-empty values from the tracks.
 * entryMode, isAnIccCard and needPassword derive their answers from cardType and serviceCode.
 */
package stone.providers.commands.gcr

import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.utils.Utils

import stone.application.enums.EntryMode
import stone.providers.GenericCommandResponseReader
import stone.providers.commands.CommandResponseAbstract
import stone.utils.LogUtils
import stone.utils.card.isAnIccCard
import stone.utils.card.needPassword
import stone.utils.extensions.decrypt
import stone.utils.extensions.encrypt

class GcrResponseCommand(response: String) : CommandResponseAbstract(
    GenericCommandResponseReader.id(response),
    GenericCommandResponseReader.status(response),
    response.encrypt()
) {
    /**
     * These are the cardType codes that init and entryMode compare against; any other code gives a
     * null entryMode.
     */
    companion object {
        const val MAGNETIC = 0
        const val ICC_EMV = 3
        const val CTLS_AS_TARGE = 5
        const val CTLS_EMV = 6
    }

    /**
     * Every property has a private setter, so only init and populateByTracks assign them, and the
     * zero or null defaults remain for fields not reached when parsing stops early.
     */
    var cardType: Int = 0
        private set
    var statusChip: Int = 0
        private set
    var appType: Int = 0
        private set
    var acqidx: Int = 0
        private set
    var recidx: Int = 0
        private set
    var firstTrackSize: Int = 0
        private set
    var secondTrackSize: Int = 0
        private set
    var thirdTrackSize: Int = 0
        private set
    var panSize: Int = 0
        private set
    var panCard: String? = null
        private set
    var panSequenceNumber: String? = null
        private set
    var applicationLabel: String? = null
        private set
    var serviceCode: String? = null
        private set
    var cardHolderName: String? = null
        private set
    var expirationDate: String? = null
        private set
    var ruf: String? = null
        private set
    var issuerCountryCode: Int = 0
        private set
    var credentialNetworkSize: Int = 0
        private set
    var applicationUsageControl: String? = null
        private set
    var networkApplicationIdentifierSize: Int = 0
        private set
    var applicationIdentifier: String? = null
        private set
    var applicationLabelCredential: String? = null
        private set
    var applicationPreferredName: String? = null
        private set
    var firstTrack: String? = null
        private set
    var secondTrack: String? = null
        private set
    var thirdTrack: String? = null
        private set

    init {
        // The tracks start empty so that they can still be stored at the end of init when reading
        // fails before or between the track reads.
        var track1: String? = ""
        var track2: String? = ""
        var track3: String? = ""
        var infoFromTrack: Array<String?>? = null
        try {
            // Each read advances the reader, so adding, removing or resizing one read shifts every
            // field after it; for example, the track widths are 76 (38*2), 37 (18*2+1) and 104
            // (52*2).
            val reader = GenericCommandResponseReader(this.response.decrypt())
            this.commandLength = reader.readInt(3)
            this.cardType = reader.readInt(2)
            this.statusChip = reader.readInt(1)
            this.appType = reader.readInt(2)
            this.acqidx = reader.readInt(2)
            this.recidx = reader.readInt(2)
            this.firstTrackSize = reader.readInt(2)
            track1 = reader.readString(38 * 2)
            this.secondTrackSize = reader.readInt(2)
            track2 = reader.readString(18 * 2 + 1)
            track3 = ""
            this.thirdTrackSize = reader.readInt(3)
            track3 = reader.readString(52 * 2)
            this.panSize = reader.readInt(2)
            // The PAN field is 19 wide and is trimmed before encrypt(), so padding is not stored.
            this.panCard = reader.readString(19).trim().encrypt()
            val sequenceNumber = reader.readInt(2)
            // A sequence number of 0 counts as absent and becomes null; 1 is stored as
            // encrypt("1").
            this.panSequenceNumber =
                if (sequenceNumber == 0) null else sequenceNumber.toString().encrypt()
            this.applicationLabel = reader.readString(8 * 2)
            this.serviceCode = reader.readString(3)
            this.cardHolderName = reader.readString(13 * 2)

            // The tracks are parsed in the middle of the reads, but the parse does not touch the
            // reader, so the reads after it continue where cardHolderName ended. A failed parse is
            // logged, not thrown: infoFromTrack stays null, no expiry is set, and populateByTracks
            // later does nothing.
            try {
                infoFromTrack = Utils.parseAndValidateTracks(arrayOf(track1, track2, track3))
            } catch (exception: PalException) {
                infoFromTrack = null
                LogUtils.logeInternal("GcrResponse", "populateByTracks", exception)
            }

            // Only non-magnetic cards take the expiry from track index 2 here; magnetic cards get
            // it in populateByTracks.
            val validExpiration = if (this.cardType == MAGNETIC) null else infoFromTrack?.get(2)
            this.expirationDate = validExpiration?.encrypt()

            this.ruf = reader.readString(29)
            this.issuerCountryCode = reader.readInt(3)
            this.credentialNetworkSize = reader.readInt(3)
            // The value here selects the tail layout. With 1, the identifier size, a 32-wide AID
            // and two 16-wide labels are read. With 2, a 10-wide usage control is read. Any other
            // value reads nothing more.
            when (this.credentialNetworkSize) {
                1 -> {
                    this.networkApplicationIdentifierSize = reader.readInt(2)
                    this.applicationIdentifier = reader.readString(16 * 2)
                    this.applicationLabelCredential = reader.readString(8 * 2)
                    this.applicationPreferredName = reader.readString(8 * 2)
                }

                2 -> this.applicationUsageControl = reader.readString(10)
                else -> Unit
            }
        } catch (e: Exception) {
            // On any exception, the fields already read keep their values and the steps after the
            // try still run.
            LogUtils.logeInternal("Erro", "Error in GcrResponse constructor", e)
        }
        // Magnetic stripe cards take their card data from the parsed tracks
        if (this.cardType == MAGNETIC) {
            // Clearing the PAN first means that a magnetic card without a usable PAN in its tracks
            // ends with null rather than the PAN read from the response.
            this.panCard = null
            this.populateByTracks(infoFromTrack)
        }
        // The tracks are stored last, so they are kept even if a later read failed.
        this.firstTrack = track1?.encrypt()
        this.secondTrack = track2?.encrypt()
        this.thirdTrack = track3?.encrypt()
    }

    /**
     * Indexes 0 to 4 hold the PAN, holder name, expiry, service code and PAN sequence. Each field
     * is replaced only when its trimmed value is not empty, but a null entry also passes the check
     * and sets the field to null. serviceCode is the only one kept unencrypted.
     */
    private fun populateByTracks(infoFromTrack: Array<String?>?) {
        if (!infoFromTrack.isNullOrEmpty()) {
            val trackStringPAN = infoFromTrack?.get(0)?.trim { it <= ' ' }
            if (trackStringPAN != "") {
                panCard = infoFromTrack?.get(0)?.encrypt()
            }

            val trackStringCardholderName = infoFromTrack?.get(1)?.trim { it <= ' ' }
            if (trackStringCardholderName != "") {
                cardHolderName = infoFromTrack?.get(1)?.encrypt()
            }

            val trackStringExpiration1 = infoFromTrack?.get(2)?.trim { it <= ' ' }
            if (trackStringExpiration1 != "") {
                expirationDate = infoFromTrack?.get(2)?.encrypt()
            }

            val trackStringSvcCode = infoFromTrack?.get(3)?.trim { it <= ' ' }
            if (trackStringSvcCode != "") {
                serviceCode = infoFromTrack?.get(3)
            }

            val trackStringPanSeq = infoFromTrack?.get(4)?.trim { it <= ' ' }
            if (trackStringPanSeq != "") {
                panSequenceNumber = infoFromTrack?.get(4)?.encrypt()
            }
        }
    }

    /**
     * CTLS_EMV and ICC_EMV both map to CHIP_N_PIN.
     */
    val entryMode: EntryMode?
        get() = when (this.cardType) {
            CTLS_AS_TARGE -> EntryMode.CONTACTLESS_MAG
            MAGNETIC -> EntryMode.MAGNETIC_STRIPE
            CTLS_EMV, ICC_EMV -> EntryMode.CHIP_N_PIN
            else -> null
        }

    fun isAnIccCard(): Boolean {
        // A null serviceCode is replaced by "UNKNOWN" before the helper is called; needPassword
        // does the same.
        return isAnIccCard(this.serviceCode ?: "UNKNOWN")
    }

    fun needPassword(): Boolean {
        return needPassword(this.serviceCode ?: "UNKNOWN")
    }

    override fun toString(): String {
        // The fields stored through encrypt() print in that stored form, while serviceCode, ruf
        // and the numeric fields print as read.
        return "GcrResponseCommand{" +
                "cardType=" + cardType +
                ", statusChip=" + statusChip +
                ", appType=" + appType +
                ", acqidx=" + acqidx +
                ", recidx=" + recidx +
                ", firstTrackSize=" + firstTrackSize +
                ", firstTrack='" + firstTrack + '\'' +
                ", secondTrackSize=" + secondTrackSize +
                ", secondTrack='" + secondTrack + '\'' +
                ", thirdTrackSize=" + thirdTrackSize +
                ", thirdTrack='" + thirdTrack + '\'' +
                ", panSize=" + panSize +
                ", panCard='" + panCard + '\'' +
                ", panSequenceNumber=" + panSequenceNumber +
                ", applicationLabel='" + applicationLabel + '\'' +
                ", serviceCode=" + serviceCode +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", expirationDate=" + expirationDate +
                ", ruf=" + ruf +
                ", issuerCountryCode=" + issuerCountryCode +
                ", credentialNetworkSize=" + credentialNetworkSize +
                ", networkApplicationIdentifierSize=" + networkApplicationIdentifierSize +
                ", applicationIdentifier='" + applicationIdentifier + '\'' +
                ", applicationLabelCredential='" + applicationLabelCredential + '\'' +
                ", applicationPreferredName='" + applicationPreferredName + '\'' +
                ", applicationUsageControl='" + applicationUsageControl + '\'' +
                '}'
    }
}
