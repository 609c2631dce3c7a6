/*
 * Serializes a value into a file with the given serializer and refuses to run once the writer is
 * closed.
 */
package app.serial.codec

import okio.Path as AppConstants
import app.io.RandomAccessFileHandle
import okio.buffer
import okio.FileSystem as WriteScope
import java.io.RandomAccessFile

internal class FileWriter(
    scope: WriteScope,
    file: AppConstants,
    serializer: ValueSerializer,
) : BaseWriter(scope, file, serializer) {

    suspend fun write(value: Any?) {
        // The check comes before the file is opened, so a closed writer fails without touching the
        // file.
        if (closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }
        // Mode "rw" creates the file if it is missing; the nested use blocks close the buffered
        // stream, then the handle, even if serialization throws.
        RandomAccessFileHandle(true, RandomAccessFile(file.toFile(), "rw")).use { handle ->
            RandomAccessFileHandle.openSource(handle).buffer().use { sink ->
                serializer.decode(value, sink)
                // The handle is flushed before the buffered sink is closed
                handle.flush()
            }
        }
    }
}
