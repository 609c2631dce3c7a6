/*
 * Wraps a Mifare contactless card reader from the device provider so the SDK's provider flow can
 * detect a card in the background and then run sector and block operations on it. doInBackground
 * gets the Mifare handle, starts card detection and blocks on a ConditionVariable until a
 * detection callback or cancelDetection opens it, keeping the card's UUID on success. The card
 * operation methods then forward to the same handle, and each turns a null or non-zero result into
 * a MifareException carrying a mapped ErrorsEnum. The handle, the condition variable and cardUUID
 * are shared between detection and these later calls, so the operations rely on doInBackground
 * having set the handle first.
 */
package br.com.calnolio.selvetix.providers

import android.content.Context
import android.os.ConditionVariable
import android.os.Environment
import android.os.RemoteException
import br.com.calnolio.payment.domain.exception.MifareNotImplementedPalException
import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.selvetix.hal.api.mifare.Mifare
import br.com.calnolio.selvetix.hal.api.mifare.MifareCardCallback
import br.com.calnolio.selvetix.hal.api.mifare.MifareKeyType
import br.com.calnolio.selvetix.hal.api.provider.AutoProvider
import br.com.calnolio.selvetix.hal.api.provider.DeviceProvider
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import stone.application.enums.ErrorsEnum
import stone.providers.BaseProvider

class PosMifareProvider(context: Context) : BaseProvider(context) {

    companion object {
        private const val UUID_SIZE = 10

        private val logger: Logger = LoggerFactory.getLogger("PosMifareProvider")
    }

    /**
     * Null until doInBackground obtains it. While null, each operation that checks a result throws
     * MifareException with INTERNAL_ERROR, because a null result falls into the else branch of the
     * mapping, and cancelDetection and powerOff skip the reader call.
     */
    private var mifare: Mifare? = null
    /**
     * Opened by either detection callback or by cancelDetection, which releases the block() in
     * doInBackground. Nothing in this class closes it again, so a later block() on the same
     * instance returns at once.
     */
    private val conditionVariable = ConditionVariable()
    private val deviceProvider: DeviceProvider = AutoProvider.getProvider()
    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and the fallback keeps
     * this value non-null for the property below.
     */
    private val mockFilesPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.path ?: ""
    /**
     * Passed unchanged to deviceProvider.getMifare. It carries the context and a JSON file path
     * under the app's documents directory.
     */
    val mifareProperties: Map<String, Any> = mapOf(
            "KEY_CONTEXT" to context,
            "results_file_key" to "$mockFilesPath/mifare-mock.json"
        )
    /**
     * Holds a copy of the UUID from detection. It stays empty until onSuccess runs, and only this
     * class can replace it.
     */
    var cardUUID: ByteArray = byteArrayOf()
        private set

    // Maps PAL Mifare result codes to the SDK error enum
    private fun parsePalResultCodeToErrorsEnum(palResultCode: Int?): ErrorsEnum {
        // Any code outside -60..-67 maps to INTERNAL_ERROR, including the null that callers pass
        // when no handle exists. For example, -62 gives MIFARE_INVALID_KEY, while -70 or null
        // gives INTERNAL_ERROR.
        logger.trace("parsePalResultCodeToErrorsEnum(palResultCode = {})", palResultCode)
        val ee = when (palResultCode) {
            -60 -> ErrorsEnum.MIFARE_DETECT_TIMEOUT
            -61 -> ErrorsEnum.MIFARE_WRONG_CARD_TYPE
            -62 -> ErrorsEnum.MIFARE_INVALID_KEY
            -63 -> ErrorsEnum.MIFARE_NOT_AUTHENTICATED
            -64 -> ErrorsEnum.MIFARE_INVALID_SECTOR_NUMBER
            -65 -> ErrorsEnum.MIFARE_INVALID_BLOCK_NUMBER
            -66 -> ErrorsEnum.MIFARE_INVALID_BLOCK_FORMAT
            -67 -> ErrorsEnum.MIFARE_MULTI_CARD_DETECTED
            else -> ErrorsEnum.INTERNAL_ERROR
        }
        logger.trace("parsePalResultCodeToErrorsEnum = {}", ee)
        return ee
    }

    @Throws(MifareException::class)
    fun activateCard() {
        logger.trace("activateCard()")
        // The safe call yields null when no handle exists, and the check below treats that the
        // same as a failing code.
        val result: Int? = mifare?.activateCard()
        if (result == null || result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
        logger.trace("activateCard")
    }

    @Throws(MifareException::class)
    fun authenticateSector(keyType: MifareKeyType, key: ByteArray, sector: Byte) {
        logger.trace("authenticateSector(keyType = {}, key = {}, sector = {})", keyType, "***", sector)
        // A failure surfaces as a MifareException like every other operation here. For example, a
        // reader result of -63 becomes MIFARE_NOT_AUTHENTICATED.
        val result: Int? = mifare?.authenticateSector(keyType, key, sector)
        if (result == null || result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
        logger.trace("authenticateSector")
    }

    @Throws(MifareException::class)
    fun backupBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte) {
        logger.trace("backupBlock(sector = {}, srcBlock = {}, dstBlock = {})", sector, srcBlock, dstBlock)
        // Uses the same null or non-zero check as the other operations, so 0 is the only result
        // that counts as success.
        val result: Int? = mifare?.backupBlock(sector, srcBlock, dstBlock)
        if (result == null || result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
        logger.trace("backupBlock")
    }

    @Throws(RemoteException::class)
    fun cancelDetection() {
        logger.trace("cancelDetection()")
        // Even with no handle, MIFARE_ABORTED is recorded and the condition variable is opened. A
        // doInBackground waiting in block() then returns true while errorsList carries the abort.
        mifare?.cancelDetection()
        errorsList.add(ErrorsEnum.MIFARE_ABORTED)
        conditionVariable.open()
        logger.trace("cancelDetection")
    }

    @Throws(RemoteException::class, MifareException::class)
    fun decrementValue(sector: Byte, block: Byte, value: Byte) {
        logger.trace("decrementValue(sector = {}, block = {}, value = {})", sector, block, value)
        val result: Int? = mifare?.decrementValue(sector, block, value)
        if (result == null || result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
        logger.trace("decrementValue")
    }

    override fun doInBackground(vararg params: Any?): Any? {
        logger.trace("doInBackground()")
        // Proceeds only when the base class's doInBackground yields true. A null or false result
        // makes this return null without touching the reader.
        return if ((super.doInBackground(*params) as Boolean?) == true) {
            try {
                // A missing Mifare implementation is recorded as NO_MIFARE_SUPPORT and any other
                // PalException as UNEXPECTED_STATUS_COMMAND. In both cases the method returns null
                // before detection starts.
                mifare = deviceProvider.getMifare(mifareProperties)
            } catch (e: MifareNotImplementedPalException) {
                logger.error(e.message, e)
                errorsList.add(ErrorsEnum.NO_MIFARE_SUPPORT)
                return null
            } catch (e: PalException) {
                logger.error(e.message, e)
                errorsList.add(ErrorsEnum.UNEXPECTED_STATUS_COMMAND)
                return null
            }
            // Detection reports back through callbacks. Each callback records its outcome in
            // success or errorsList and then opens the condition variable that this thread blocks
            // on below.
            mifare?.detectCards(object : MifareCardCallback {

                override fun onError(errorCode: Int) {
                    logger.debug("detectCards onError(errorCode = {})", errorCode)
                    // For example, a callback code of -60 is recorded here as
                    // MIFARE_DETECT_TIMEOUT.
                    errorsList.add(parsePalResultCodeToErrorsEnum(errorCode))
                    success = false
                    conditionVariable.open()
                }

                override fun onSuccess(uuid: ByteArray) {
                    logger.debug("detectCards onSuccess(uuid = {})", uuid)
                    // Cloned so that later changes to the reader's array cannot alter the stored
                    // UUID.
                    cardUUID = uuid.clone()
                    success = true
                    conditionVariable.open()
                }
            })
            // Waits with no timeout, so only a detection callback or cancelDetection lets this
            // thread continue.
            conditionVariable.block()
            // Returns true whether detection succeeded or failed, so callers must read the outcome
            // from success and errorsList.
            true.also {
                logger.trace("doInBackground = {}, success = {}", it, success)
            }
        } else {
            null
        }
    }

    override fun execute() {
        logger.trace("execute()")
        super.execute()
    }

    @Throws(RemoteException::class, MifareException::class)
    fun incrementValue(sector: Byte, block: Byte, value: Byte) {
        logger.trace("incrementValue(sector = {}, block = {}, value = {})", sector, block, value)
        val result: Int? = mifare?.incrementValue(sector, block, value)
        if (result == null || result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
        logger.trace("incrementValue")
    }

    fun powerOff() {
        logger.trace("powerOff()")
        // Does nothing without a handle and, unlike the other operations, reports no result or
        // failure.
        mifare?.powerOff()
        logger.trace("powerOff")
    }

    @Throws(MifareException::class)
    fun readBlock(sector: Byte, block: Byte, data: ByteArray) {
        logger.trace("readBlock(sector = {}, block = {}, data = {})", sector, block, data)
        val result: Int? = mifare?.readBlock(sector, block, data)
        if (result == null || result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
        logger.trace("readBlock")
    }

    @Throws(MifareException::class)
    fun restoreBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte) {
        logger.trace("restoreBlock(sector = {}, srcBlock = {}, dstBlock = {})", sector, srcBlock, dstBlock)
        val result: Int? = mifare?.restoreBlock(sector, srcBlock, dstBlock)
        if (result == null || result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
        logger.trace("restoreBlock")
    }

    @Throws(MifareException::class)
    fun writeBlock(sector: Byte, block: Byte, data: ByteArray) {
        logger.trace("writeBlock(sector = {}, block = {}, data = {})", sector, block, data)
        // Uses the same result check as the other block operations. For example, -66 becomes
        // MIFARE_INVALID_BLOCK_FORMAT and -65 becomes MIFARE_INVALID_BLOCK_NUMBER.
        val result: Int? = mifare?.writeBlock(sector, block, data)
        if (result == null || result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
        logger.trace("writeBlock")
    }

    /**
     * Declared as an inner class, so each instance keeps a reference to the provider that threw
     * it. errorEnum carries the mapped code for callers.
     */
    inner class MifareException(val errorEnum: ErrorsEnum) : Exception()
}
