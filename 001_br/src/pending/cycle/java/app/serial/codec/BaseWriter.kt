package app.serial.codec

import okio.FileSystem
import okio.Path
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base of the file scopes of the serialized store: the file, the file system it lives on and the
 * serializer of its value. Once closed, the scope takes no more work.
 */
internal open class BaseWriter(
    protected val fileSystem: FileSystem,
    protected val file: Path,
    protected val serializer: ValueSerializer,
) {
    protected val closed = AtomicBoolean(false)

    fun close() {
        closed.set(true)
    }
}

