/*
 * Sink that is also a WritableByteChannel; its write methods return the sink itself so calls
 * chain, and buffer exposes its okio Buffer.
 */
package app.io;

import java.nio.channels.WritableByteChannel;

public interface BufferedSinkChannel extends BufferSink, WritableByteChannel {
    BufferedSinkChannel writeLong(long value);

    okio.Buffer buffer();

    BufferedSinkChannel writeUtf8(String str);

    BufferedSinkChannel writeKind(okio.ByteString bytes);

    BufferedSinkChannel write(byte[] source);

    BufferedSinkChannel writeRange(int offset, int byteCount, byte[] source);
}
