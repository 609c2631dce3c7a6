/*
 * Closeable source that reads bytes into an okio Buffer, with a Timeout.
 */
package app.io;

import java.io.Closeable;

public interface BufferSource extends Closeable {
    okio.Timeout timeout();

    long read(okio.Buffer sink, long byteCount);
}
