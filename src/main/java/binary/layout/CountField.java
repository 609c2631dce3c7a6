/*
 * Composite that puts a zero-padded decimal count in front of its children. On pack the count is
 * derived from the size; on unpack it is read and, if limited, bounds how far the children may
 * read.
 */
package binary.layout;

import app.buffer.CloneableBuffer;
import app.data.IntegerValue;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class CountField
  extends CompositeField
{

  /**
   * When true the count includes the width of the count field itself.
   */
  public final boolean countsSelf;
  public boolean       limited = false;
  public int           unit; 
  public WrappedField  body;
  
  
  public CountField ( IntegerValue prefix, boolean countsSelf, BinaryField... definedChildren )
  {
    super(definedChildren);
    this.countsSelf = countsSelf;
    this.unit = 1;
    // With no prefix given, the count buffer comes from IntegerValue.of on the digit count of the
    // children's combined size, e.g. 250 bytes gives 3.
    this.body = WrappedField.withPrefix(
      '0', 
      prefix != null
        ? prefix
        : IntegerValue.of(super.size().toString().length())
    );
  }

  public CountField ( boolean limited, int unit, BinaryField... definedChildren )
  {
    this((IntegerValue)null, false, definedChildren);
    this.limited = limited;
    this.unit = unit;
  }


  @Override
  public BinaryField copy ( )
  {
    return copyCounted();
  }

  @Override
  public CompositeField deepCopy ( )
  {
    return copyCounted();
  }

  @Override
  public Object clone ( )
  {
    return copyCounted();
  }

  public CountField copyCounted ( )
  {
    CountField n;
    n = (CountField) super.deepCopy();
    n.body = body.copy();
    return n;
  }


  @Override
  public final Integer size ( )
  {
    int acc = 0;
    acc = super.size();
    return acc + this.getBuffer().buffer.capacity();
  }


  @Override
  public CloneableBuffer getData ( )
  {
    return this.getBuffer();
  }


  public final IntegerValue getBuffer ( )
  {
    return (IntegerValue) this.body.getData();
  }


  @Override
  public int transfer ( ByteBuffer buffer, PackMode mode )
  {
    int acc = 0;
    int nextPosition = 0;
    int currentPosition = 0;

    ((Buffer) this.getBuffer().buffer).position(0);
    if (mode == PackMode.FORMAT_PACK)
      this.getBuffer().writeString(/*cast is OK*/ ((Integer) (this.getCount() / this.unit)).toString());
    acc = this.body.transfer(buffer, mode);
    if (this.limited)
    {
      // restrict the buffer to the length given by the count
      currentPosition = buffer.limit();
      // The new limit is the position plus count times unit, minus the prefix width when it counts
      // itself; it is clamped between the current position and the old limit, e.g. position 5,
      // count 12, unit 1, no self count and old limit 100 give 17.
      nextPosition = buffer.position() +
        (this.getBuffer().getInteger() -
          (this.countsSelf ? this.getBuffer().buffer.capacity() : 0)) * this.unit;
      ((Buffer) buffer).limit(Math.max(buffer.position(), Math.min(nextPosition, currentPosition)));
    }
    acc += super.transfer(buffer, mode);
    if (this.limited)
      ((Buffer) buffer).limit(currentPosition);
    return acc;
  }


  public Integer getCount ( )
  {
    int acc = 0;
    acc = this.size();
    /*cast is OK*/
    return (Integer) (acc - (!this.countsSelf ? this.getBuffer().buffer.capacity() : 0));
  }
}
