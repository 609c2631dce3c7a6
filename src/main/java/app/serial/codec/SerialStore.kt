package app.serial.codec

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okio.FileSystem
import okio.Path
import java.io.IOException

/**
 * The file store of one serialized value: read scopes over the file, and write scopes that write a
 * scratch file beside it, which then replaces the file, one write at a time.
 */
internal class SerialStore(
    private val fileSystem: FileSystem,
    private val file: Path,
    private val serializer: ValueSerializer,
) {
    private val transactionMutex = Mutex()

    /** Runs block on a read scope of the file; locked is true when no write was running. */
    suspend fun <R> readNode(block: suspend StoredValueSerializer.(locked: Boolean) -> R): R {
        val locked = transactionMutex.tryLock()
        try {
            return StoredValueSerializer(fileSystem, file, serializer).use { it.block(locked) }
        } finally {
            if (locked) {
                transactionMutex.unlock()
            }
        }
    }

    /** Runs block on a write scope; what it wrote replaces the file only when it completes. */
    suspend fun writeNode(block: suspend FileWriter.() -> Unit) {
        val parentDir = file.parent ?: throw IllegalStateException("must have a parent path")
        fileSystem.createDirectories(parentDir, false)
        transactionMutex.withLock {
            val scratchPath = parentDir / (file.name + ".tmp")
            try {
                fileSystem.delete(scratchPath, false)
                FileWriter(fileSystem, scratchPath, serializer).use { it.block() }
                if (fileSystem.exists(scratchPath)) {
                    fileSystem.atomicMove(scratchPath, file)
                }
            } catch (e: IOException) {
                if (fileSystem.exists(scratchPath)) {
                    try {
                        fileSystem.delete(scratchPath)
                    } catch (ignored: IOException) {
                    }
                }
                throw e
            }
        }
    }
}
