package br.com.calnolio.selvetix.hal.serial.bc.utils

import java.io.InputStream

/**
 * Wraps the Bluetooth socket's input stream so that the reply reader and the abort sequence, which
 * run on different coroutines, never read from it at the same time.
 */
class ConcurrentInputStream(private val source: InputStream) : InputStream() {

    private val lock = Any()

    override fun read(): Int = synchronized(lock) { source.read() }

    override fun read(b: ByteArray, off: Int, len: Int): Int = synchronized(lock) { source.read(b, off, len) }

    override fun available(): Int = source.available()

    override fun close() = source.close()
}
