/*
 * Suspendable byte channel with single-byte receive, byte or buffer send, and a non-suspending
 * setup that may throw IOException.
 */
package br.com.calnolio.selvetix.hal.serial.bc.comm

import java.io.IOException

interface CommunicationChannel {
    suspend fun send(b: Byte)
    suspend fun send(buffer: ByteArray)
    suspend fun connect()
    suspend fun disconnect()
    suspend fun receive(): Byte
    @Throws(IOException::class)
    fun setup(properties: Map<String, Any>)
}
