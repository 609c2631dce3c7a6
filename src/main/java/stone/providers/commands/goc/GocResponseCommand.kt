/*
 * Parses a command response into decision, PIN and EMV fields. The superclass receives the id and
 * status read from the raw response, plus an encrypted copy of it. The init block then decrypts
 * the response and reads fixed-width fields in order through one GenericCommandResponseReader.
 * Each read therefore depends on the earlier ones consuming their exact widths. Sensitive strings
 * are stored only after passing through encrypt.
 */
package stone.providers.commands.goc

import stone.providers.GenericCommandResponseReader
import stone.providers.commands.CommandResponseAbstract
import stone.utils.LogUtils
import stone.utils.extensions.decrypt
import stone.utils.extensions.encrypt

class GocResponseCommand(response: String) :
    CommandResponseAbstract(
        GenericCommandResponseReader.id(response),
        GenericCommandResponseReader.status(response),
        encrypt(response)
    ) {

    /**
     * Raw decision code; the Decision enum lists the values 0, 1 and 2.
     */
    var decision = 0
        private set
    var isSignature = false
        private set
    var isPinOffline = false
        private set
    var errorsPinOffline = 0
        private set
    var isPinBlocked = false
        private set
    var isPinOnline = false
        private set
    var pinBlk: String? = null
        private set
    var keySerialNumber: String? = null
        private set
    var emvDataLength = 0
        private set
    var emvData: String? = null
        private set
    var acquirerLength = 0
        private set

    enum class Decision(val value: Int) {
        OFFLINE_APPROVED_TRANSACTION(0), DENIED_TRANSACTION(1), TRANSACTION_REQUIRES_ONLINE_AUTHORIZATION(
            2
        );
    }

    override fun toString(): String {
        return "GocResponseCommand{" +
                "decision=" + decision +
                ", signature=" + isSignature +
                ", pinOffline=" + isPinOffline +
                ", errorsPinOffline=" + errorsPinOffline +
                ", pinBlocked=" + isPinBlocked +
                ", pinOnline=" + isPinOnline +
                ", pinBlk='" + pinBlk + '\'' +
                ", keySerialNumber='" + keySerialNumber + '\'' +
                ", emvDataLength=" + emvDataLength +
                ", emvData='" + emvData + '\'' +
                ", acquirerLength=" + acquirerLength +
                '}'.toString()
    }

    /**
     * This block runs after the property initializers declared above it, so the values set here
     * are not overwritten by the defaults. Any exception is logged rather than thrown, and fields
     * not yet read keep their defaults.
     */
    init {
        try {
            val reader = GenericCommandResponseReader(
                decrypt(
                    response
                )
            )
            commandLength = reader.readInt(3)
            decision = reader.readInt(1)
            isSignature = reader.readBoolean()
            isPinOffline = reader.readBoolean()
            errorsPinOffline = reader.readInt(1)
            isPinBlocked = reader.readBoolean()
            isPinOnline = reader.readBoolean()
            pinBlk = encrypt(reader.readString(16))
            keySerialNumber = encrypt(reader.readString(20))

            emvDataLength = reader.readInt(3)
            // The length is doubled when reading, so a length of 5 reads 10 characters. A zero or
            // negative length reads nothing and stores encrypt of an empty string.
            emvData =
                if (emvDataLength > 0) encrypt(reader.readString(2 * emvDataLength)) else encrypt("")
            acquirerLength = reader.readInt(3)
        } catch (e: Exception) {
            LogUtils.logeInternal("Erro", "Error in GocResponse constructor", e)
        }
    }
}
