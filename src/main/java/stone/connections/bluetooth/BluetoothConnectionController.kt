/*
 * Sends a command to a Bluetooth pinpad, and if the write or read fails with a broken pipe, it
 * reconnects and resends through the CommandController. connectToPinpad runs the
 * BluetoothConnectionUseCase steps in a fixed order. After a reconnect, the writer and reader are
 * pointed at the new streams held on the shared PinpadObject. A counter limits reconnection: once
 * the limit is reached, the counter is reset and RemainingConnectionTriesException is thrown.
 */
package stone.connections.bluetooth

import java.io.IOException
import stone.controllers.CommandController
import stone.exception.CardReadTimeoutException
import stone.exception.DeviceConnectionAbortedException
import stone.exception.PinpadWithoutKeyException
import stone.exception.RemainingConnectionTriesException
import stone.logger.StoneLogger
import stone.providers.commands.CommandReader
import stone.providers.commands.CommandRequestAbstract
import stone.providers.commands.CommandResponseAbstract
import stone.providers.commands.CommandWriter
import stone.providers.commands.PasswordListenerInterface
import stone.utils.PinpadObject
import stone.utils.extensions.isBrokenPipe
import stone.utils.extensions.isTimeout

class BluetoothConnectionController(val pinpadObject: PinpadObject) {

    /**
     * Counts the reconnections made and is reset only when the limit is hit. With a limit of 1,
     * the first broken pipe retries, and the next one, even on a later command, throws and sets
     * the counter back to 0.
     */
    private var remainingConnectionTries = 0;
    private val logger = StoneLogger.getLogger("BluetoothConnectionController")
    private val MAX_CONNECTION_TRIES = 1

    private val bluetoothConnectionUseCase = BluetoothConnectionUseCase(pinpadObject);

    private fun hasRemainingReconnectionTries(): Boolean {
        return remainingConnectionTries < MAX_CONNECTION_TRIES
    }

    private fun resetReconnectionTries() {
        remainingConnectionTries = 0
    }

    private fun retryConnectionWithPinpadWhenBrokenPipe(
        commandController: CommandController,
        commandWriter: CommandWriter,
        commandReader: CommandReader,
        commandRequestAbstract: CommandRequestAbstract,
        passwordListener: PasswordListenerInterface?
    ): CommandResponseAbstract? {
        if (!hasRemainingReconnectionTries()) {
            resetReconnectionTries()
            throw RemainingConnectionTriesException("Exceeded connection tries.")
        }

        remainingConnectionTries++
        logger.info("Retry Connection with Pinpad.")
        connectToPinpad()

        // The old streams belong to the broken socket, so without rebinding, the resend would
        // still write to the dead connection.
        commandWriter.setInputStream(pinpadObject.getInputStream())
        commandWriter.setOutputStream(pinpadObject.getOutPutStream())

        commandReader.setInputStream(pinpadObject.getInputStream())
        commandReader.setOutputStream(pinpadObject.getOutPutStream())

        return commandController.sendCommand(commandRequestAbstract, passwordListener)
    }

    fun bluetoothConnection(
        commandController: CommandController,
        commandWriter: CommandWriter,
        commandReader: CommandReader,
        commandRequestAbstract: CommandRequestAbstract,
        passwordListener: PasswordListenerInterface?
    ): CommandResponseAbstract? {
        try {
            logger.debug("bluetoothConnection()::commandReader.abort()")
            commandReader.abort()
            commandWriter.writeRequest(commandRequestAbstract)
            return commandReader.getResponse(passwordListener)
        } catch (e: IOException) {
            logger.error("sendCommand", e)

            // A broken pipe triggers a reconnect and resend. RemainingConnectionTriesException
            // passes through unchanged, and any other reconnect failure becomes
            // DeviceConnectionAbortedException carrying the original IO message.
            if (e.isBrokenPipe()) {
                try {
                    return retryConnectionWithPinpadWhenBrokenPipe(
                        commandController,
                        commandWriter,
                        commandReader,
                        commandRequestAbstract,
                        passwordListener
                    )
                } catch (e: RemainingConnectionTriesException) {
                    throw e
                } catch (rce: Exception) {
                    logger.error("sendCommand: try reconnect", e)
                    throw DeviceConnectionAbortedException(e.message ?: "")
                }
            }

            // A timeout becomes CardReadTimeoutException, and every other IO error returns null to
            // the caller.
            if (e.isTimeout())
                throw CardReadTimeoutException(e.message ?: "")

            return null
        }
    }

    @Throws(
        IOException::class,
        PinpadWithoutKeyException::class,
        stone.exception.DeviceConnectionAbortedException::class,
        stone.exception.VersionOutdatedException::class,
        stone.exception.IncompatibleDeviceException::class
    )
    /**
     * The order matters. The socket must exist before its streams are taken, and the streams must
     * exist before any command, because the use case builds its CommandController from them. Print
     * support is checked after setup because it reads the model name that setup stores.
     */
    fun connectToPinpad() {
        bluetoothConnectionUseCase.createConnection()
        bluetoothConnectionUseCase.getInputAndOutputStreams()
        bluetoothConnectionUseCase.validateDeviceCompatibility()
        bluetoothConnectionUseCase.setupPinPadInfo()
        bluetoothConnectionUseCase.checkIfPinpadSupportsPrinting()
        bluetoothConnectionUseCase.validatePinPadKey()
    }
}
