/*
 * Parses a shorter response that carries only a PIN block and a key serial number. Both are read
 * after a 3-wide command length from the decrypted response and are stored after encrypt. The
 * superclass gets the id, the status and an encrypted copy of the raw response.
 */
package stone.providers.commands.gpn

import stone.providers.GenericCommandResponseReader
import stone.providers.commands.CommandResponseAbstract
import stone.utils.LogUtils
import stone.utils.extensions.decrypt
import stone.utils.extensions.encrypt

class GpnResponseCommand(response: String) :
    CommandResponseAbstract(
        GenericCommandResponseReader.id(response),
        GenericCommandResponseReader.status(response),
        encrypt(response)
    ) {

    var pinBlk: String? = null
        private set
    var keySerialNumber: String? = null
        private set

    override fun toString(): String {
        return ("GpnResponseCommand{"
                + "pinBlk='" + pinBlk + '\''
                + ", keySerialNumber='" + keySerialNumber + '\''
                + '}')
    }

    /**
     * Failures are logged, not thrown, so a malformed response leaves any field not yet read as
     * null.
     */
    init {
        try {
            val reader = GenericCommandResponseReader(
                decrypt(
                    response
                )
            )
            commandLength = reader.readInt(3)
            pinBlk = encrypt(reader.readString(16))
            keySerialNumber = encrypt(reader.readString(20))
        } catch (e: Exception) {
            LogUtils.logeInternal("Erro", "Error in GpnResponse constructor", e)
        }
    }
}
