/*
 * Leaf field: one data buffer with optional prefix and suffix CharFiller transforms and a
 * RawTransfer body. On pack the fillers act on the data first and the body then writes it; on
 * unpack the body reads first and the fillers follow. Its size is the data's capacity, not how
 * much is filled.
 */
package binary.layout;

import app.buffer.CloneableBuffer;
import app.buffer.TextBuffer;
import app.fill.CharFiller;
import app.fill.FillPosition;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class WrappedField
  implements BinaryField
{

  /**
   * Null for unnamed fields; CompositeField.findChild matches against it.
   */
  public final String     id;
  public CloneableBuffer  data;
  public Transform        prefix;
  public Transform        body;
  public Transform        suffix;


  public static WrappedField withPrefix ( char value, CloneableBuffer data )
  {
    return new WrappedField( null, CharFiller.of(value), null, data );
  }


  public static WrappedField of ( CloneableBuffer data )
  {
    return new WrappedField( null, null, null, data );
  }


  public static WrappedField withSuffix ( CloneableBuffer data, char value )
  {
    return new WrappedField( null, null, CharFiller.of(value), data );
  }


  public static WrappedField withId ( TextBuffer data, String id )
  {
    return new WrappedField( id, null, null, data );
  }


  public WrappedField ( 
    String id,
    CharFiller prefix, 
    CharFiller suffix, 
    CloneableBuffer data )
  {
    Transform body = CompositeField.RAW_TRANSFER;
    if (prefix != null)
      prefix.fillPosition = FillPosition.PREFIX;
    if (suffix != null)
      suffix.fillPosition = FillPosition.SUFFIX;
    this.prefix = prefix;
    this.body = body;
    this.suffix = suffix;
    this.data = data;
    this.id = id;
  }


  @Override
  public final WrappedField copy ( )
  {
    WrappedField n;
    try
    {
      n = (WrappedField) super.clone();
      n.prefix = this.prefix == null ? null : this.prefix.copy();
      n.body = this.body == null ? null : this.body.copy();
      n.suffix = this.suffix == null ? null : this.suffix.copy();
      // The data is cloned so that a copy never shares its buffer with this field.
      n.data = this.data.clone();
      return n;
    }
    catch (CloneNotSupportedException e)
    {
      e.printStackTrace();
      // Returns null if cloning fails.
      return null;
    }
  }


  @Override
  public final void clear ( )
  {
    ((Buffer) this.data.buffer).position(0);
  }


  @Override
  public final Object clone ( )
  {
    return this.copy();
  }


  @Override
  public final Integer size ( )
  {
    return this.data.buffer.capacity();
  }


  @Override
  public final CloneableBuffer getData ( )
  {
    return this.data;
  }


  @Override
  public final String id ( )
  {
    return this.id;
  }


  @Override
  public final int transfer ( ByteBuffer buffer, PackMode mode )
  {
    int acc;
    acc = 0;
    // fillers prepare the data before packing, and consume the padding after unpacking
    if (mode == PackMode.FORMAT_PACK)
    {
      if (prefix != null)
        prefix.transferData(buffer, mode, this.data);
      if (suffix != null)
        suffix.transferData(buffer, mode, this.data);
    }
    if (body != null)
      acc += body.transferData(buffer, mode, this.data);
    if (mode == PackMode.FORMAT_UNPACK)
    {
      if (prefix != null)
        acc += prefix.transferData(buffer, mode, this.data);
      if (suffix != null) 
        acc += suffix.transferData(buffer, mode, this.data);
    }
    return acc;
  }


  @Override
  public final String toString ( )
  {
    return this.data.toString();
  }

}
