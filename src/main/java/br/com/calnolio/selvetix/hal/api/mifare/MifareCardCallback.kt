package br.com.calnolio.selvetix.hal.api.mifare

/**
 * Outcome of a Mifare card search: the card's uuid, or an error code.
 */
interface MifareCardCallback {
    fun onSuccess(uuid: ByteArray)
    fun onError(errorCode: Int)
}
