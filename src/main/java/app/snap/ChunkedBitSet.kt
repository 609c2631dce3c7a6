/*
 * One class serves several unrelated modes, fixed by the constructor and read back through kind,
 * with bits and next reused in each mode. In bit-set mode each instance holds 64 bits and next
 * links to the chunk for the following 64, so an index i of 64 or more is passed on as i - 64.
 * Insert and remove carry bits across chunk borders. The other modes use bits as a time, a stored
 * value or a byte budget, and next as the object they act on.
 */
package app.snap

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.util.PriorityMapping
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import java.io.EOFException

// kind selects the behaviour: 0 bit set chunk, 1 item array, 2 transport context update, 3 header reader, 4 backoff timer
class ChunkedBitSet : storage.TransactionFunction {
    val kind: Int
    var bits: Long = 0
    var next: Any? = null

    constructor(nextRequestMillis: Long, transportContext: TransportContext) {
        kind = 2
        bits = nextRequestMillis
        next = transportContext
    }

    /**
     * Reads also create missing chunks, so getBit(130) builds up to two chunks and returns bit 2
     * of the third.
     */
    fun getBit(i: Int): Boolean {
        return if (i >= 64) {
            ensureNext()
            (next as ChunkedBitSet).getBit(i - 64)
        } else {
            bits and (1L shl i) != 0L
        }
    }

    fun setBit(i: Int) {
        if (i >= 64) {
            ensureNext()
            (next as ChunkedBitSet).setBit(i - 64)
        } else {
            bits = bits or (1L shl i)
        }
    }

    fun clearBit(i: Int) {
        if (i >= 64) {
            (next as ChunkedBitSet?)?.clearBit(i - 64)
        } else {
            bits = bits and (1L shl i).inv()
        }
    }

    /**
     * Counts set bits at indices below i across all chunks. With bits 1011 and i 2 the mask is 11,
     * giving 2.
     */
    fun countSetBitsBefore(i: Int): Int {
        val nextSet = next as ChunkedBitSet?
        nextSet ?: return if (i >= 64) {
            java.lang.Long.bitCount(bits)
        } else {
            java.lang.Long.bitCount(bits and ((1L shl i) - 1))
        }
        if (i < 64) {
            return java.lang.Long.bitCount(bits and ((1L shl i) - 1))
        } else {
            return nextSet.countSetBitsBefore(i - 64) + java.lang.Long.bitCount(bits)
        }
    }

    /**
     * Inserts z at i and moves higher bits up by one. Bit 63 is saved first because the shift
     * drops it, and it is then inserted at index 0 of the next chunk. For example, bits 101 with
     * insertBit(1, true) become 1011.
     */
    fun insertBit(i: Int, z: Boolean) {
        if (i >= 64) {
            ensureNext()
            (next as ChunkedBitSet).insertBit(i - 64, z)
        } else {
            val isHighestBitSet = bits and 0x8000_0000_0000_0000UL.toLong() != 0L
            val lowerBitMask = (1L shl i) - 1
            val upperBitMask = lowerBitMask.inv()

            // 1. Shift upper portion left
            bits = (bits and upperBitMask shl 1) or (bits and lowerBitMask)
            if (z) setBit(i) else clearBit(i)

            // 2. Shift to next: if high bit is set OR next exists
            if (isHighestBitSet || next as ChunkedBitSet? != null) {
                ensureNext()
                (next as ChunkedBitSet).insertBit(0, isHighestBitSet)
            }
        }
    }

    fun ensureNext() {
        if (next as ChunkedBitSet? == null) next = ChunkedBitSet()
    }

    fun removeBit(i: Int): Boolean {
        if (i >= 64) {
            ensureNext()
            return (next as ChunkedBitSet).removeBit(i - 64)
        }

        val bitMask = 1L shl i
        val wasSet = (bits and bitMask) != 0L

        // Remove bit i from current block
        bits = bits and bitMask.inv()

        // Shift the bits above i right by 1
        val lowerMask = bitMask - 1
        // Bit i was cleared and the bits below i are masked out, so the rotated part has a zero
        // bit 0 and the rotation acts as a plain shift that leaves bit 63 clear. For example, bits
        // 1101 with removeBit(1) become 111.
        bits = (bits and lowerMask) or (java.lang.Long.rotateRight(bits and lowerMask.inv(), 1))

        (next as ChunkedBitSet?)?.let {
            // Move the LSB of next into the MSB of this chunk
            if (it.getBit(0)) {
                setBit(63)
            }
            it.removeBit(0)
        }

        return wasSet
    }

    fun clearAll() {
        bits = 0
        (next as ChunkedBitSet?)?.clearAll()
    }

    /**
     * Used in kind 4 only. If c() on the held state is false, 700 is returned and no start time is
     * taken. Otherwise the first call stores the current uptime as the start. Up to 120000 ms
     * later the result is 1000, up to 300000 ms it is 2000, and after that 4000, so 150000 ms in
     * gives 2000.
     */
    fun getBackoffMillis(): Int {
        val request = next as camera.CameraReopenState
        if (!request.c()) {
            return 700
        }
        val time = SystemClock.uptimeMillis()
        if (bits == -1L) {
            bits = time
        }
        val diff = time - bits
        return if (diff <= 120_000L) {
            1000
        } else if (diff <= 300_000L) {
            2000
        } else {
            4000
        }
    }

    override fun apply(o: Any?): Any? {
        val db = o as SQLiteDatabase
        val values = ContentValues()
        values.put("next_request_ms", bits)

        val dataBlock = next as TransportContext
        val priority = dataBlock.priority
        val whereArgs = arrayOf(dataBlock.backendName, PriorityMapping.toInt(priority).toString())
        // Upserts the row for this backend and priority: the update runs first, and a row with the
        // key columns is inserted only when no row matched.
        val count = db.update("transport_contexts", values, "backend_name = ? and priority = ?", whereArgs)
        if (count < 1) {
            values.put("backend_name", dataBlock.backendName)
            values.put("priority", PriorityMapping.toInt(priority))
            db.insert("transport_contexts", null, values)
        }
        return null
    }

    @Throws(EOFException::class)
    fun readHeaders(): okhttp3.Headers {
        val builder = androidx.camera.core.impl.T_2(2, 0.toByte())
        while (true) {
            // bits is the remaining budget. readUtf8LineStrict throws EOFException when no newline
            // falls within it, and each line's length is taken off the budget. An empty line ends
            // the block.
            val line = (next as okio.BufferedSource).readUtf8LineStrict(bits)
            bits -= line.length
            if (line.length == 0) break

            // The search starts at 1 so a name beginning with ':' keeps it. "Host: a" gives key
            // "Host" and value " a", with its space.
            val colon = line.indexOf(':', 1)
            if (colon != -1) {
                val key = line.substring(0, colon)
                val value = line.substring(colon + 1)
                builder.c(key, value)
            } else if (line[0] == ':') {
                val value = line.substring(1)
                builder.c("", value)
            } else {
                builder.c("", line)
            }
        }
        return builder.f()
    }

    override fun toString(): String {
        return when(kind) {
            // Later chunks print first, each followed by "xx", so the highest bits appear on the
            // left.
            0-> if(next as ChunkedBitSet? ==null) java.lang.Long.toBinaryString(bits) else (next as ChunkedBitSet).toString() + "xx"+java.lang.Long.toBinaryString(bits)
            else -> super.toString()
        }
    }

    constructor(items: Array<T2.a_2>, value: Long) {
        kind = 1
        next = items
        bits = value
    }

    constructor(source: okio.BufferedSource) {
        kind = 3
        next = source
        bits = 262144
    }

    constructor() {
        kind = 0
        bits = 0L
    }

    constructor(state: camera.CameraReopenState) {
        kind = 4
        next = state
        // -1 marks the start time as not yet taken
        bits = -1L
    }
}
