package br.com.calnolio.selvetix.hal.serial.bc.protocol

import br.com.calnolio.selvetix.hal.serial.bc.comm.CommunicationChannel
import br.com.calnolio.selvetix.hal.serial.bc.utils.whenBlockedAsync
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import org.slf4j.LoggerFactory

/**
 * Coordinates the communication over the channel and implements the logic of the protocol
 * @param channel is the communication channel
 */
class ProtocolManager (
    private val channel: CommunicationChannel,
    private val builder: ProtocolMessage.Builder = ProtocolMessage.Builder(),
    private val scope: CoroutineScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
) {
    /**
     * Holds the latest pending exchange so abort() can cancel it and then wait for it to finish.
     */
    var execution: Deferred<ProtocolMessage>? = null

    /**
     * CAN is sent on a separate scope, so it is not queued behind the single-threaded scope that
     * may be blocked in receive().
     */
    val aborting = CoroutineScope(Dispatchers.Default)
    
    companion object {
        const val SYNC_COMMAND_TIME = 10000L
        private val logger = LoggerFactory.getLogger("ProtocolManager")
    }

    /**
     * Used only for exchanges without a deadline. Each timeout starts a fresh receive(), which
     * resets the builder, so a partial frame is dropped.
     */
    private suspend fun receiveIgnoringTimeout(): ProtocolMessage {
        while (true) {
            try {
                return receive()
            } catch (e: TimeoutCancellationException) {
                /* Ignore the timeout and keep waiting */
            }
        }
    }

    private suspend fun receiveUntilCancelled(): ProtocolMessage {
        while (true) {
            try {
                return receive()
            } catch (e: TimeoutCancellationException) {
                currentCoroutineContext().ensureActive()
            }
        }
    }

    /**
     * abort the execution of a synchronous command
     * sends CAN - 0x18 and waits for EOT - 0x04
     * a timeout retries the abort, up to 3 attempts
     */
    suspend fun abort(attempt: Int = 1) {
        // Cancel first so the pending receive loop stops before abort reads bytes looking for EOT.
        execution?.cancel()
        val sendResult = aborting whenBlockedAsync{
            channel.send(ProtocolConstants.CAN)
        }
        try {
            // Every byte before EOT is discarded, including the rest of any frame in transit.
            var byte = 0.toByte()
            while (byte != ProtocolConstants.EOT) {
                byte = channel.receive()
                sendResult.await()
            }
        } catch (e: TimeoutCancellationException) {
            // Attempts 1 and 2 resend CAN. The third timeout gives up and throws.
            if (attempt < ProtocolConstants.MAX_CAN_COUNT) {
                abort(attempt + 1)
            } else {
                logger.error("More than 3 EOT tried")
                throw CancellationException("Failed to receive EOT")
            }
        }
        // Returns only after the cancelled exchange has completed.
        execution?.join()
    }

    /**
     * Sends the message and receives the response asynchronously, without a timeout
     * received notifications are passed to [notification] until a message that is not a notification arrives
     */
    suspend fun exchangeAsync(message: ProtocolMessage, notification: (ProtocolMessage) -> Unit): Deferred<ProtocolMessage> {
        send(message)
        return scope.async {
            var msg = receiveIgnoringTimeout()
            while (msg.isNotification) {
                notification.invoke(msg)
                msg = receiveIgnoringTimeout()
            }
            msg
        }.also { execution = it }
    }

    /**
     * Receives a complete message and confirms it
     * success:
     * [POS] <---- [Message]
     * [POS] ----> [ACK]
     *
     * failure (retried up to 3 times):
     * [POS] <---- [Message]
     * [POS] ----> [NAK]
     *
     * cancelled by:
     * [POS] <---- [EOT]
     *
     */
    suspend fun receive(attempt: Int = 1): ProtocolMessage {
        // Each attempt starts from an empty builder, so bytes from a rejected frame never carry
        // over.
        builder.reset()
        try {
            var byte: Byte
            while (true) {
                byte = channel.receive()
                if (byte == ProtocolConstants.EOT) {
                    throw CancellationException("EOT received")
                }
                builder.put(byte)
                if (builder.complete())
                    break
            }
            val msg = builder.build()
            channel.send(ProtocolConstants.ACK)
            return msg
        } catch (e: SecurityException) {
            if (attempt < ProtocolConstants.MAX_NAK_COUNT) {
                channel.send(ProtocolConstants.NAK)
            } else {
                logger.error("More than 3 NAK sent")
                throw CancellationException("Failed CRC 3x")
            }
        }
        return receive(attempt + 1)
    }

    /**
     * Sends a message over a channel connection
     * Will verify if is receiving a NAK or ACK
     * success:
     * [POS] ----> [Message]
     * [POS] <---- [ACK]
     *
     * failure (resent up to 3 times):
     * [POS] ----> [Message]
     * [POS] <---- [NAK]
     *
     * cancelled by:
     * [POS] ----> [Message]
     * [POS] <---- [EOT]
     *
     */ 
    suspend fun send(message: ProtocolMessage, attempt: Int = 1) {
        channel.send(message.frame())
        val byte = channel.receive()
        if (byte == ProtocolConstants.ACK) {
            logger.info("ACK confirmed for ${message.command}")
        } else if (byte == ProtocolConstants.NAK) {
            // At most 3 transmissions of the frame in total.
            if (attempt < ProtocolConstants.MAX_NAK_COUNT) {
                send(message, attempt + 1)
            } else {
                logger.error("More than 3 NAK received")
                throw CancellationException("Received NAK x3")
            }
        } else if (byte == ProtocolConstants.EOT) {
            throw CancellationException("Send was cancelled with EOT")
        } else {
            logger.error("Ignoring byte that is not NAK, ACK or EOT")
        }
    }

    /**
     * Connects the channel
     */
    suspend fun start() {
        channel.connect()
    }

    suspend fun stop() {
        channel.disconnect()
    }

    /**
     * Sends the message and receives the response asynchronously within [SYNC_COMMAND_TIME]
     */
    suspend fun exchangeAsync(message: ProtocolMessage): Deferred<ProtocolMessage> {
        send(message)
        return scope.async {
            // The 10000 ms limit covers the whole receive, including NAK retries.
            withTimeout(SYNC_COMMAND_TIME) {
                receiveUntilCancelled()
            }
        }.also { execution = it }
    }
}
