/*
 * Declares the operations a Mifare card reader must provide: card detection reported through a
 * callback, sector authentication with a key type and key bytes, and block reads, writes, value
 * changes, backup, restore and power-off. Most operations return an Int code, which can be
 * compared with SUCCESS_FLAG.
 */
package br.com.calnolio.selvetix.hal.api.mifare

import android.os.RemoteException

abstract class Mifare(val properties: Map<String, Any>) {
    abstract fun detectCards(mifareCallback: MifareCardCallback)

    @Throws(RemoteException::class)
    abstract fun cancelDetection()

    abstract fun authenticateSector(keyType: MifareKeyType, key: ByteArray, sector: Byte): Int

    abstract fun activateCard(): Int

    abstract fun readBlock(sector: Byte, block: Byte, data: ByteArray): Int

    abstract fun writeBlock(sector: Byte, block: Byte, data: ByteArray): Int

    @Throws(RemoteException::class)
    abstract fun incrementValue(sector: Byte, block: Byte, value: Byte = 1): Int

    @Throws(RemoteException::class)
    abstract fun decrementValue(sector: Byte, block: Byte, value: Byte = 1): Int

    abstract fun backupBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte): Int

    abstract fun restoreBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte): Int

    abstract fun powerOff()

    companion object {
        const val SUCCESS_FLAG = 0
    }
}
