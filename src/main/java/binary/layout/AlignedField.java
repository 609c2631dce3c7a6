/*
 * Wraps one data field in a count prefix that records how much of that data is filled, in units of
 * one or two bytes. On pack, CountField writes the data buffer's position divided by the unit.
 * After any transfer, the count times the unit becomes the data buffer's position again, so on
 * unpack it marks how many bytes hold content. Data and id come from the wrapped child.
 */
package binary.layout;

import app.buffer.CloneableBuffer;
import app.data.EvenCodeValue;
import app.fill.CharFiller;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AlignedField
  extends CountField
{

  public AlignedField (WrappedField body, int unit)
  {
    super(false, unit, body);
  }

  public AlignedField ( boolean limited, int unit, BinaryField[] definedChildren )
  {
    super(limited, unit, definedChildren);
  }

  public static AlignedField ofNamed ( EvenCodeValue value, String id )
{
  return new AlignedField(new WrappedField(id, null, CharFiller.of('0'), value), 2);
}

  public static AlignedField ofData ( CloneableBuffer data )
  {
    return new AlignedField( new WrappedField( null, null, CharFiller.of(' '), data ),
    (data instanceof EvenCodeValue) ? 2 : 1);
  }


  @Override
  public final CloneableBuffer getData ( )
  {
    return this.children[0].getData();
  }


  @Override
  public final String id ( )
  {
    return this.children[0].id();
  }


  @Override
  public final int transfer ( ByteBuffer buffer, PackMode mode )
  {
    int acc;
    CloneableBuffer data;
    int capacity;
    acc = super.transfer(buffer, mode);
    data = this.children[0].getData();
    // RawTransfer leaves the data position at capacity after a pack, so this restores it to count
    // times unit.
    capacity =
        this.getBuffer().getInteger().intValue() * this.unit;
    ((Buffer) data.buffer).position(capacity);
    return acc;
  }


  @Override
  public final Integer getCount ( )
  {
    return this.children[0].getData().buffer.position();
  }
}
