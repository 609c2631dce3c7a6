/*
 * Stateless transform that copies raw bytes between a field's data buffer and the stream, never
 * past the stream's remaining space, and returns how many bytes moved.
 */
package binary.layout;

import app.buffer.CloneableBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class RawTransfer
  implements Transform
{

  @Override
  public final Transform copy ( )
  {
    return this;
  }

  @Override
  public final Object clone ( )
  {
    return this;
  }

  @Override
  public final int transferData ( ByteBuffer buffer, PackMode mode, CloneableBuffer data )
  {
    int byteNumber = 0;
    if (mode == PackMode.FORMAT_PACK)
      ((Buffer) data.buffer).position(0);
    // The result is the smaller of the data's free room and the stream's remaining bytes, e.g.
    // capacity 8, position 3 and 2 remaining give 2.
    byteNumber = (
        (data.buffer.capacity() - data.buffer.position()) > buffer.remaining() ? 
            buffer.remaining() : data.buffer.capacity() - data.buffer.position());
    byte[] dst = new byte[/*cast OK*/(Integer)byteNumber];
    if (mode == PackMode.FORMAT_PACK)
    {
      data.buffer.get(dst);
      buffer.put(dst);
    }
    else
    {
      buffer.get(dst);
      data.appendBytes(dst);
    }
    return byteNumber;
  }
  
}
