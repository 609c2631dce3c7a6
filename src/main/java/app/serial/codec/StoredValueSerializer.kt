package app.serial.codec

import okio.FileSystem
import okio.Path
import okio.buffer
import java.io.Closeable
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

/** The name FileWriter gives the read scope it extends. */
internal typealias BaseWriter = StoredValueSerializer

/**
 * A read scope of the serialized store: reads the value of the file through the serializer, the
 * serializer's default value while the file does not exist yet. Once closed, the scope takes no
 * more work. FileWriter, the write scope, extends it.
 */
internal open class StoredValueSerializer(
    protected val fileSystem: FileSystem,
    protected val file: Path,
    protected val serializer: ValueSerializer,
) : Closeable {
    protected val closed = AtomicBoolean(false)

    open suspend fun readData(): Any? = runEncode(this)

    override fun close() {
        closed.set(true)
    }

    companion object {
        /** Reads the scope's file through its serializer. */
        @JvmStatic
        suspend fun runEncode(scope: StoredValueSerializer): Any? {
            if (scope.closed.get()) {
                throw IllegalStateException("This scope has already been closed.")
            }
            return try {
                scope.fileSystem.source(scope.file).buffer().use { source ->
                    scope.serializer.encode(source)
                }
            } catch (e: FileNotFoundException) {
                if (scope.fileSystem.exists(scope.file)) {
                    throw e
                }
                scope.serializer.defaultValue
            }
        }
    }
}
