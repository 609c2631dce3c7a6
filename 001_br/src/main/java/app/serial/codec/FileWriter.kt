package app.serial.codec

import app.io.AppConstants
import app.io.RandomAccessFileHandle
import app.io.SinkFactory
import app.io.WriteScope
import java.io.RandomAccessFile

internal class FileWriter(
    scope: WriteScope,
    file: AppConstants,
    serializer: ValueSerializer,
) : BaseWriter(scope, file, serializer) {

    suspend fun write(value: Any?) {
        // A closed writer rejects writes before the file is ever opened.
        if (closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }
        // Mode "rw" creates a missing file; use closes handle and sink even when serialization
        // throws.
        RandomAccessFileHandle(isWritable = true, RandomAccessFile(file.toFile(), "rw")).use { handle ->
            SinkFactory.buffered(RandomAccessFileHandle.openSource(handle)).use { sink ->
                serializer.decode(value, sink)
                // The handle is flushed before the buffered sink is closed
                handle.flush()
            }
        }
    }
}
