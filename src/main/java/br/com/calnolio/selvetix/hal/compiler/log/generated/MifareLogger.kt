/*
 * Wraps a Mifare reader so each of its operations is traced before and after being forwarded to
 * the wrapped instance with the same arguments. Each method traces its name and a name-to-value
 * map of its arguments, calls original, traces the result and returns it. Only detectCards
 * substitutes its argument: it hands original a MifareCardCallbackLogger around the caller's
 * callback, so events delivered later are traced as well. Byte arguments are traced with Kotlin's
 * signed Byte formatting.
 */
package br.com.calnolio.selvetix.hal.compiler.log.generated

import android.os.RemoteException
import br.com.calnolio.selvetix.hal.api.mifare.Mifare
import br.com.calnolio.selvetix.hal.api.mifare.MifareCardCallback
import br.com.calnolio.selvetix.hal.api.mifare.MifareKeyType
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Traces every Mifare call around a delegate. Return codes and exceptions from original pass
 * through untouched.
 */
class MifareLogger(val original: Mifare) : Mifare(original.properties) {

    /**
     * The argument maps below are built on every call, even when trace logging is disabled.
     */
    private val logger: Logger = LoggerFactory.getLogger("MifareLogger")
    override fun activateCard() : Int {
        logger.trace("{}()", "activateCard")
        val _returnValue = original.activateCard()
        logger.trace("{} = {}", "activateCard", _returnValue)
        return _returnValue
    }
    override fun authenticateSector( keyType: MifareKeyType,  key: ByteArray,  sector: Byte) : Int {
        // key is a ByteArray, so the trace shows only an array reference, never the key bytes.
        logger.trace("{}({})", "authenticateSector", mapOf("keyType" to keyType, "key" to key, "sector" to sector))
        val _returnValue = original.authenticateSector(keyType,key,sector)
        logger.trace("{} = {}", "authenticateSector", _returnValue)
        return _returnValue
    }
    override fun backupBlock( sector: Byte,  srcBlock: Byte,  dstBlock: Byte) : Int {
        logger.trace("{}({})", "backupBlock", mapOf("sector" to sector, "srcBlock" to srcBlock, "dstBlock" to dstBlock))
        val _returnValue = original.backupBlock(sector,srcBlock,dstBlock)
        logger.trace("{} = {}", "backupBlock", _returnValue)
        return _returnValue
    }
    @Throws(RemoteException::class)
    override fun cancelDetection() {
        logger.trace("{}()", "cancelDetection")
        // For Unit methods the result trace prints kotlin.Unit. It only marks that the call
        // returned.
        val _returnValue = original.cancelDetection()
        logger.trace("{} = {}", "cancelDetection", _returnValue)
    }
    @Throws(RemoteException::class)
    override fun decrementValue( sector: Byte,  block: Byte,  value: Byte) : Int {
        // Bytes are traced signed: a value of 200 converted to Byte appears as -56.
        logger.trace("{}({})", "decrementValue", mapOf("sector" to sector, "block" to block, "value" to value))
        val _returnValue = original.decrementValue(sector,block,value)
        logger.trace("{} = {}", "decrementValue", _returnValue)
        return _returnValue
    }
    /**
     * The trace shows the caller's callback, while original receives a new wrapper; each
     * detectCards call creates its own wrapper around the given callback.
     */
    override fun detectCards( mifareCallback: MifareCardCallback) {
        logger.trace("{}({})", "detectCards", mapOf("mifareCallback" to mifareCallback))
        // The callback is wrapped so card detection results are traced as well.
        val _returnValue = original.detectCards(MifareCardCallbackLogger(mifareCallback))
        logger.trace("{} = {}", "detectCards", _returnValue)
    }
    /**
     * Same shape as decrementValue; a declared RemoteException from original passes through before
     * the result trace.
     */
    @Throws(RemoteException::class)
    override fun incrementValue( sector: Byte,  block: Byte,  value: Byte) : Int {
        logger.trace("{}({})", "incrementValue", mapOf("sector" to sector, "block" to block, "value" to value))
        val _returnValue = original.incrementValue(sector,block,value)
        logger.trace("{} = {}", "incrementValue", _returnValue)
        return _returnValue
    }
    /**
     * Unlike cancelDetection, no RemoteException is declared here for Java callers.
     */
    override fun powerOff() {
        logger.trace("{}()", "powerOff")
        val _returnValue = original.powerOff()
        logger.trace("{} = {}", "powerOff", _returnValue)
    }
    override fun readBlock( sector: Byte,  block: Byte,  data: ByteArray) : Int {
        // data is passed as the same array, so whatever original stores in it reaches the caller.
        // The trace shows only its reference, not its contents.
        logger.trace("{}({})", "readBlock", mapOf("sector" to sector, "block" to block, "data" to data))
        val _returnValue = original.readBlock(sector,block,data)
        logger.trace("{} = {}", "readBlock", _returnValue)
        return _returnValue
    }
    /**
     * The three Bytes are forwarded in the same order they are traced, matching backupBlock.
     */
    override fun restoreBlock( sector: Byte,  srcBlock: Byte,  dstBlock: Byte) : Int {
        logger.trace("{}({})", "restoreBlock", mapOf("sector" to sector, "srcBlock" to srcBlock, "dstBlock" to dstBlock))
        val _returnValue = original.restoreBlock(sector,srcBlock,dstBlock)
        logger.trace("{} = {}", "restoreBlock", _returnValue)
        return _returnValue
    }
    /**
     * data is traced only as an array reference, so the bytes being written never reach the log.
     */
    override fun writeBlock( sector: Byte,  block: Byte,  data: ByteArray) : Int {
        logger.trace("{}({})", "writeBlock", mapOf("sector" to sector, "block" to block, "data" to data))
        val _returnValue = original.writeBlock(sector,block,data)
        logger.trace("{} = {}", "writeBlock", _returnValue)
        return _returnValue
    }
}
