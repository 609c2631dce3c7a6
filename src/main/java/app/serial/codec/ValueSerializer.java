/*
 * Contract for a value codec: a default value, decode taking a value and a sink, and encode taking
 * a source, both continuation-based.
 */
package app.serial.codec;

import kotlin.coroutines.Continuation;
import okio.BufferedSink;
import okio.BufferedSource;

import java.io.IOException;

public interface ValueSerializer {
    Object getDefaultValue();

    Object decode(Object obj, BufferedSink sink, Continuation<? super kotlin.Unit> continuation) throws IOException;

    Object encode(BufferedSource source, Continuation<Object> continuation);
}
