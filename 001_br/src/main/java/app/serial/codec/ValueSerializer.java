package app.serial.codec;

import datastream.DataSink;
import datastream.DataSource;

import java.io.IOException;

/**
 * Converts values to and from data streams and supplies the value used when nothing is stored.
 */
public interface ValueSerializer {
    Object getDefaultValue();

    Object decode(Object obj, DataSink sink, ReadFieldContinuation readFieldContinuation) throws IOException;

    Object encode(DataSource source, SerializerContinuation serializerContinuation);
}
