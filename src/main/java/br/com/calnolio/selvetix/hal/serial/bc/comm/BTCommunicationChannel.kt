/*
 * Carries bytes over a Bluetooth RFCOMM socket to a remote device chosen by address. setup creates
 * the socket and caches its streams, wrapping the input in ConcurrentInputStream. connect opens
 * the socket, send and receive run on the IO dispatcher, and disconnect closes and clears
 * everything. Calls must go setup, then connect, then I/O, since a null socket or stream makes
 * connect, send or receive throw IOException.
 */
package br.com.calnolio.selvetix.hal.serial.bc.comm

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket

import br.com.calnolio.selvetix.hal.serial.bc.utils.ConcurrentInputStream

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Implementação de [CommunicationChannel] que utiliza [BluetoothSocket] como meio de comunicação.
 */
class BTCommunicationChannel(private val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()) : CommunicationChannel {

    companion object {

        /**
         * Chave de parâmetros usada para passar o MAC Address do dispositivo ao Bluetooth.
         */
        const val BT_ADDRESS = "BT_ADDRESS"

        /**
         * Tempo máximo de espera até que um byte seja lido.
         */
        const val WAITING_BYTE_TIME = 2000L //milliseconds

        val UUID_CONNECTION: UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")
    }

    /**
     * All three are set together by setup and cleared together by disconnect; null means the
     * channel is not set up.
     */
    private var inputStream: InputStream? = null
    private var outputStream: OutputStream? = null
    private var socket: BluetoothSocket? = null

    /**
     * A socket that is already connected is left alone, so repeated connect calls do not
     * reconnect.
     */
    override suspend fun connect() {
        this@BTCommunicationChannel.socket?.let {
            if (!it.isConnected) {
                it.connect()
            }
        } ?: throw IOException("Tried connect with null socket")
    }

    override suspend fun disconnect() {
        socket?.close()
        socket = null
        inputStream = null
        outputStream = null
    }

    override suspend fun receive(): Byte {
        return withContext(Dispatchers.IO) {
            // Each byte read is limited to WAITING_BYTE_TIME (2000 ms); when that expires,
            // TimeoutCancellationException is thrown.
            withTimeout(WAITING_BYTE_TIME) {
                inputStream?.read()?.toByte()
                    ?: throw IOException("Tried to read byte but object inputStream is null")
            }
        }
    }

    override suspend fun send(buffer: ByteArray) {
        withContext(Dispatchers.IO) {
            outputStream?.write(buffer)
                ?: throw IOException("Tried to write bytes but object outputStream is null")
        }
    }

    @SuppressLint("MissingPermission")
    @Throws(IOException::class)
    override fun setup(properties: Map<String, Any>) {
        // Setup is skipped while a socket exists, so new properties take effect only after
        // disconnect.
        if (socket == null) {
            // A missing or non-String address makes this cast throw.
            val btAddress = properties[BT_ADDRESS] as String
            val device = adapter.getRemoteDevice(btAddress)
            // If no socket is created, the streams stay null and later calls throw IOException.
            socket = device?.createRfcommSocketToServiceRecord(UUID_CONNECTION)
            socket?.let {
                outputStream = it.outputStream
                inputStream = ConcurrentInputStream(it.inputStream)
            }
        }
    }

    override suspend fun send(b: Byte) {
        withContext(Dispatchers.IO) {
            outputStream?.write(b.toInt())
                ?: throw IOException("Tried to write byte but object outputStream is null")
        }
    }
}
