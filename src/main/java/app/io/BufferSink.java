/*
 * Contract for a closeable, flushable destination that takes bytes from an okio Buffer.
 */
package app.io;

import java.io.Closeable;
import java.io.Flushable;

public interface BufferSink extends Closeable, Flushable {
    okio.Timeout timeout();

    /**
     * Redeclaring close and flush without throws IOException means callers holding a BufferSink
     * need not catch it.
     */
    @Override
    void close();

    @Override
    void flush();

    void write2(okio.Buffer source, long byteCount);
}
