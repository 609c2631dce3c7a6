/*
 * Wraps a Mifare instance and forwards each card operation to it unchanged, returning whatever it
 * returns. No arguments are checked here, so sector and block numbers, keys and data buffers reach
 * the Mifare implementation as given. The @Throws annotations only make RemoteException a declared
 * exception for Java callers.
 */
package br.com.calnolio.pay.core

import android.os.RemoteException

import br.com.calnolio.selvetix.hal.api.mifare.Mifare
import br.com.calnolio.selvetix.hal.api.mifare.MifareCardCallback
import br.com.calnolio.selvetix.hal.api.mifare.MifareKeyType

class MifareProvider(private val provision: Mifare) {

    fun activateCard(): Int = provision.activateCard()

    fun authenticateSector(keyType: MifareKeyType, key: ByteArray, sector: Byte)
            = provision.authenticateSector(keyType, key, sector)

    @Throws(RemoteException::class)
    fun backupBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte)
            = provision.backupBlock(sector, srcBlock, dstBlock)

    @Throws(RemoteException::class)
    fun cancelDetection() = provision.cancelDetection()

    @Throws(RemoteException::class)
    fun decrementValue(sector: Byte, block: Byte, value: Byte = 1)
            = provision.decrementValue(sector, block, value)

    fun detectCards(mifareCallback: MifareCardCallback) = provision.detectCards(mifareCallback)

    @Throws(RemoteException::class)
    fun incrementValue(sector: Byte, block: Byte, value: Byte = 1)
            = provision.incrementValue(sector, block, value)

    fun powerOff() = provision.powerOff()

    fun readBlock(sector: Byte, block: Byte, data: ByteArray)
            = provision.readBlock(sector, block, data)

    @Throws(RemoteException::class)
    fun restoreBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte)
            = provision.restoreBlock(sector, srcBlock, dstBlock)

    fun writeBlock(sector: Byte, block: Byte, data : ByteArray)
            = provision.writeBlock(sector, block, data)
}
