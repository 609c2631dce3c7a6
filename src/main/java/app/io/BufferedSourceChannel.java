/*
 * Source that is also a ReadableByteChannel, adding charset decoding, matching against EnumList
 * options, byte requests, draining into a Buffer and an InputStream view.
 */
package app.io;

import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSourceChannel extends BufferSource, ReadableByteChannel {
    InputStream inputStream();

    okio.Buffer buffer();

    int select(EnumList options);

    String readString(Charset charset);

    boolean request(long byteCount);

    long readAll(okio.Buffer sink);
}
