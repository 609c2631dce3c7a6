/*
 * Wraps a Mifare card reader behind IConnectorMifare, running each reader call on the IO
 * dispatcher and reporting results to callbacks on the main dispatcher. Most operations hand a
 * suspend lambda to doTransaction, which runs it inside sdkState.tryIdleToBusy, calls setIdle when
 * the reader call ends, and turns the integer status into Success or Error. readBlock wraps its
 * callback so that a success carries the 16-byte buffer the reader filled. detectCards and
 * cancelDetection use the same state gate but do not map a status; detection results arrive
 * through a MifareCardCallback that re-posts them to the main dispatcher.
 */
package rede.smartrede.iconnector.mifare

import androidx.annotation.VisibleForTesting
import br.com.positivo.api.mifare.CardReaderInfo
import br.com.positivo.api.mifare.Mifare
import br.com.positivo.api.mifare.MifareCardCallback
import br.com.positivo.lib.MifareImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rede.smartrede.commons.contract.IConnectorMifare
import rede.smartrede.commons.di.annotations.Inject
import rede.smartrede.commons.mifare.MifareCardInfo
import rede.smartrede.commons.mifare.MifareKeyType
import rede.smartrede.commons.mifare.MifareResult
import rede.smartrede.commons.state.RedeSdkState

/**
 * Every IConnectorMifare operation overridden here passes through sdkState's tryIdleToBusy and
 * setIdle, and the injected mifare is the only reader it calls.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
class L400ConnectorMifare @Inject constructor(
    private val mifare: Mifare,
    private val sdkState: RedeSdkState
) : IConnectorMifare {

    @VisibleForTesting
    override fun activateCard(callback: (MifareResult) -> Unit) {
        doTransaction(callback) { activateCardTransaction() }
    }

    @VisibleForTesting
    override fun powerOff(callback: (MifareResult) -> Unit) {
        doTransaction(callback) {
            it.powerOff()
            // The Int returned by powerOff is not used; the status that transactionResultBlock
            // maps is MifareImpl.powerOffReturn, read after the call.
            MifareImpl.powerOffReturn
        }
    }

    @VisibleForTesting
    override fun authenticateSector(type: MifareKeyType, data: ByteArray, sector: Byte, callback: (MifareResult) -> Unit) {
        doTransaction(callback) { authenticateSectorTransaction(type, data, sector) }
    }

    /**
     * The lock on this instance is held only while the state check and the launch run, not while
     * the IO job runs.
     */
    @Synchronized
    @VisibleForTesting
    override fun detectCards(callback: (MifareResult) -> Unit) {
        sdkState.tryIdleToBusy {
            ioScopeLaunch {
                // detectCards and then cancelDetection run in order within the same IO job, so
                // detection is cancelled once detectCards returns.
                mifare.detectCards(getMifareDetectCardCallback(callback))
                mifare.cancelDetection()
            }
            // This runs on the calling thread as soon as the launch returns, so unlike
            // doTransaction it does not wait for the IO job to finish.
            sdkState.setIdle()
        }
    }

    @VisibleForTesting
    internal fun getMifareDetectCardCallback(callback: (MifareResult) -> Unit) = object : MifareCardCallback {
        override fun onError(errorCode: Int) {
            // The reader's error code is passed to the caller unchanged, on the main dispatcher.
            mainScopeLaunch { onErrorBlock(callback, errorCode) }
        }

        override fun onSuccess(cardReaderInfo: CardReaderInfo?) {
            mainScopeLaunch {
                // A null cardReaderInfo still produces a Success, carrying the default card info
                // from getMifareCardInfo.
                callback(MifareResult.Success(getMifareCardInfo(cardReaderInfo)))
            }
        }
    }

    // Falls back to a card info built from default values when the reader gives no info
    @VisibleForTesting
    internal fun getMifareCardInfo(cardReaderInfo: CardReaderInfo?): MifareCardInfo =
        cardReaderInfo?.let {
            MifareCardInfo.fromCardReaderInfo(
                it.category,
                it.cardType,
                it.cardChannel,
                it.serialNum,
                it.attribute
            )
        } ?: MifareCardInfo.fromCardReaderInfo()

    @VisibleForTesting
    override fun cancelDetection() {
        sdkState.tryIdleToBusy {
            // No callback is taken, so the caller gets no status from cancelDetection.
            ioScopeLaunch { cancelDetectionBlock() }
            sdkState.setIdle()
        }
    }

    @VisibleForTesting
    override fun incrementValue(sector: Byte, block: Byte, value: Byte, callback: (MifareResult) -> Unit) {
        doTransaction(callback) { incrementValueTransaction(sector, block, value) }
    }

    @VisibleForTesting
    override fun decrementValue(sector: Byte, block: Byte, value: Byte, callback: (MifareResult) -> Unit) {
        doTransaction(callback) { decrementValueTransaction(sector, block, value) }
    }

    @VisibleForTesting
    override fun readBlock(sector: Byte, block: Byte, callback: (MifareResult) -> Unit) {
        // Buffer for one 16-byte Mifare block
        val data = ByteArray(16)
        // The same array is filled by the reader in the IO job and later read by internalCallback
        // on the main dispatcher.
        doTransaction(getInternalCallback(callback, data)) { readBlockTransaction(sector, block, data) }
    }

    @VisibleForTesting
    internal fun getInternalCallback(callback: (MifareResult) -> Unit, data: ByteArray): (MifareResult) -> Unit {
        return internalCallback(callback, data)
    }

    @VisibleForTesting
    override fun writeBlock(sector: Byte, block: Byte, data: ByteArray, callback: (MifareResult) -> Unit) {
        doTransaction(callback) { writeBlockTransaction(sector, block, data) }
    }

    @VisibleForTesting
    override fun backupBlock(sector: Byte, sourceBlock: Byte, destinationBlock: Byte, callback: (MifareResult) -> Unit) {
        doTransaction(callback) { backupBlockTransaction(sector, sourceBlock, destinationBlock) }
    }

    @VisibleForTesting
    override fun restoreBlock(sector: Byte, sourceBlock: Byte, destinationBlock: Byte, callback: (MifareResult) -> Unit) {
        doTransaction(callback) { restoreBlockTransaction(sector, sourceBlock, destinationBlock) }
    }

    // Runs the transaction on the IO dispatcher and delivers its result on the main dispatcher
    @Synchronized
    @VisibleForTesting
    internal fun doTransaction(callback: (MifareResult) -> Unit, transaction: suspend (Mifare) -> Int) {
        // The IO launch happens inside tryIdleToBusy, so sdkState is switched to busy before the
        // reader is touched.
        sdkState.tryIdleToBusy {
            ioScopeLaunch {
                val transactionResult = try {
                    // The transaction gets the injected reader, and its Int result is the reader's
                    // status code.
                    transaction(mifare)
                } finally {
                    // setIdle runs when the IO work ends, so the busy state covers the whole transaction.
                    sdkState.setIdle()
                }
                // This is posted only after setIdle has run, so a callback that starts another
                // operation finds the state already released.
                mainScopeLaunch { transactionResultBlock(callback, transactionResult) }
            }
        }
    }

    /**
     * Each call builds a new scope with no parent, so the returned Job is its only handle; the
     * callers here do not keep it.
     */
    private fun ioScopeLaunch(block: suspend CoroutineScope.() -> Unit): Job = CoroutineScope(Dispatchers.IO).launch { ioScopeBlock(block) }

    @VisibleForTesting
    internal fun mainScopeLaunch(block: suspend CoroutineScope.() -> Unit): Job = CoroutineScope(Dispatchers.Main).launch { mainScopeBlock(block) }

    // The reader's operations run by doTransaction, each returning the reader's status.
    private fun activateCardTransaction(): Int = mifare.activateCard()

    private fun authenticateSectorTransaction(type: MifareKeyType, data: ByteArray, sector: Byte): Int =
        mifare.authenticateSector(if (type == MifareKeyType.KEY_B) Mifare.KEY_B else Mifare.KEY_A, data, sector)

    private fun readBlockTransaction(sector: Byte, block: Byte, data: ByteArray): Int = mifare.readBlock(sector, block, data)

    private fun writeBlockTransaction(sector: Byte, block: Byte, data: ByteArray): Int = mifare.writeBlock(sector, block, data)

    private fun backupBlockTransaction(sector: Byte, sourceBlock: Byte, destinationBlock: Byte): Int =
        mifare.backupBlock(sector, sourceBlock, destinationBlock)

    private fun restoreBlockTransaction(sector: Byte, sourceBlock: Byte, destinationBlock: Byte): Int =
        mifare.restoreBlock(sector, sourceBlock, destinationBlock)

    private fun incrementValueTransaction(sector: Byte, block: Byte, value: Byte): Int = mifare.incrementValue(sector, block, value)

    private fun decrementValueTransaction(sector: Byte, block: Byte, value: Byte): Int = mifare.decrementValue(sector, block, value)

    private fun cancelDetectionBlock() = mifare.cancelDetection()

    private fun onErrorBlock(callback: (MifareResult) -> Unit, errorCode: Int) = callback(MifareResult.Error(errorCode))

    // A status of SUCCESS_FLAG is a success; any other is handed on as the error.
    private fun transactionResultBlock(callback: (MifareResult) -> Unit, transactionResult: Int) =
        callback(if (transactionResult == SUCCESS_FLAG) MifareResult.Success() else MifareResult.Error(transactionResult))

    // On success the caller gets the block's bytes read into data.
    private fun internalCallback(callback: (MifareResult) -> Unit, data: ByteArray): (MifareResult) -> Unit = { result ->
        callback(if (result is MifareResult.Success) MifareResult.Success(data) else result)
    }

    /**
     * Invokes the block with the launched coroutine's scope as receiver.
     */
    private suspend fun CoroutineScope.ioScopeBlock(block: suspend CoroutineScope.() -> Unit) = block()

    private suspend fun CoroutineScope.mainScopeBlock(block: suspend CoroutineScope.() -> Unit) = block()

    private companion object {
        // The reader status that means success; doTransaction reports any other value as an error
        // code.
        const val SUCCESS_FLAG = 0
    }
}
