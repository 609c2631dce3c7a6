package app.io;

import java.io.Closeable;

/**
 * Unlike BufferSink, close here keeps Closeable's checked IOException.
 */
public interface BufferSource extends Closeable {
    TimeoutSettings timeout();

    long read(CardReaderSession sink, long byteCount);
}
