package app.serial.codec

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okio.FileSystem
import okio.IOException
import okio.Path
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The serialized store's file connection. Reads run in a read scope, told whether they hold the
 * write lock; writes go to a scratch file beside the file, under the lock, and replace the file
 * by an atomic move once the block is done.
 */
internal class SerialStore(
    private val fileSystem: FileSystem,
    private val file: Path,
    private val serializer: ValueSerializer,
) {
    private val transactionMutex = Mutex()
    private val closed = AtomicBoolean(false)

    suspend fun readNode(block: suspend (StoredValueSerializer, Boolean) -> Any?): Any? {
        checkNotClosed()
        val locked = transactionMutex.tryLock()
        try {
            val scope = StoredValueSerializer(fileSystem, file, serializer)
            try {
                return block(scope, locked)
            } finally {
                scope.close()
            }
        } finally {
            if (locked) {
                transactionMutex.unlock()
            }
        }
    }

    suspend fun writeNode(block: suspend (FileWriter) -> Unit) {
        checkNotClosed()
        val parent = file.parent ?: throw IllegalStateException("must have a parent path")
        fileSystem.createDirectories(parent, false)
        transactionMutex.withLock {
            val scratch = parent / (file.name + ".tmp")
            try {
                fileSystem.delete(scratch, false)
                val scope = FileWriter(fileSystem, scratch, serializer)
                try {
                    block(scope)
                } finally {
                    scope.close()
                }
                if (fileSystem.exists(scratch)) {
                    fileSystem.atomicMove(scratch, file)
                }
            } catch (ex: IOException) {
                // The scratch file of a failed write is removed; the stored file stays as it was.
                if (fileSystem.exists(scratch)) {
                    try {
                        fileSystem.delete(scratch)
                    } catch (ignored: IOException) {
                    }
                }
                throw ex
            }
        }
    }

    fun close() {
        closed.set(true)
    }

    private fun checkNotClosed() {
        check(!closed.get()) { "StorageConnection has already been disposed." }
    }
}
