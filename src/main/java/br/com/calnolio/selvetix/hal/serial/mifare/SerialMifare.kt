/*
 * Mifare implementation that performs no card operation: each of its eleven overrides throws
 * NotImplementedError, imported as a_2, without reading its arguments.
 */
package br.com.calnolio.selvetix.hal.serial.mifare

import kotlin.NotImplementedError as a_2
import br.com.calnolio.selvetix.hal.api.mifare.Mifare
import br.com.calnolio.selvetix.hal.api.mifare.MifareCardCallback
import br.com.calnolio.selvetix.hal.api.mifare.MifareKeyType

class SerialMifare(properties: Map<String, Any>) : Mifare(properties) {

    /**
     * Declared to return Int, but it throws before any status exists, so callers receive
     * NotImplementedError instead of a result code; readBlock through backupBlock behave the same
     * way.
     */
    override fun authenticateSector(
        keyType: MifareKeyType,
        key: ByteArray,
        sector: Byte
    ): Int = throw a_2()

    /**
     * The Nothing return type lets the compiler treat code after a direct call on a SerialMifare
     * as unreachable; cancelDetection and powerOff do the same.
     */
    override fun detectCards(mifareCallback: MifareCardCallback): Nothing = throw a_2()

    override fun cancelDetection(): Nothing = throw a_2()

    override fun activateCard(): Int = throw a_2()

    override fun powerOff(): Nothing = throw a_2()

    override fun readBlock(
        sector: Byte,
        block: Byte,
        data: ByteArray
    ): Int = throw a_2()

    override fun writeBlock(
        sector: Byte,
        block: Byte,
        data: ByteArray
    ): Int = throw a_2()

    override fun incrementValue(
        sector: Byte,
        block: Byte,
        value: Byte
    ): Int = throw a_2()

    override fun decrementValue(
        sector: Byte,
        block: Byte,
        value: Byte
    ): Int = throw a_2()

    override fun restoreBlock(
        sector: Byte,
        srcBlock: Byte,
        dstBlock: Byte
    ): Int = throw a_2()

    override fun backupBlock(
        sector: Byte,
        srcBlock: Byte,
        dstBlock: Byte
    ): Int = throw a_2()
}
