package app.serial.codec

import okio.FileSystem
import okio.Path
import okio.buffer
import java.io.FileNotFoundException

/**
 * The read scope of the serialized store: reads the value from its file through the serializer.
 * A file that does not exist yet reads as the serializer's default value.
 */
internal class StoredValueSerializer(
    fileSystem: FileSystem,
    file: Path,
    serializer: ValueSerializer,
) : BaseWriter(fileSystem, file, serializer) {

    suspend fun readData(): Any? {
        if (closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }
        return try {
            fileSystem.source(file).buffer().use { source ->
                serializer.encode(source)
            }
        } catch (ex: FileNotFoundException) {
            // Only a missing file stands for "nothing stored yet"; any other read failure stays.
            if (fileSystem.exists(file)) {
                throw ex
            }
            serializer.defaultValue
        }
    }

    companion object {
        @JvmStatic
        suspend fun runEncode(owner: StoredValueSerializer): Any? = owner.readData()
    }
}
