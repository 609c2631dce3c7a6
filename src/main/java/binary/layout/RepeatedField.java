/*
 * Count field whose children are copies of one template field. On unpack it reads the count ahead,
 * rebuilds that many copies of the template, rewinds and lets CountField transfer the prefix and
 * the copies. The count it packs is the number of children.
 */
package binary.layout;

import app.data.IntegerValue;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class RepeatedField
  extends CountField
{
  /**
   * Set from the first child on the first unpack and kept, because later unpacks replace the
   * children array.
   */
  private BinaryField template;

  public RepeatedField ( IntegerValue prefix, boolean countsSelf, BinaryField[] definedChildren )
  {
    super(prefix, countsSelf, definedChildren);
  }


@Override
public final BinaryField copy()
{
  return (RepeatedField) super.copyCounted();  
}


@Override
public final CompositeField deepCopy()
{
  return (RepeatedField) super.copyCounted();
}


@Override
public final Object clone()
{
  return (RepeatedField) super.copyCounted();
}


@Override
public final CountField copyCounted()
{
  return (RepeatedField) super.copyCounted();
}


  @Override
  public final int transfer ( ByteBuffer buffer, PackMode mode )
  {
    LinkedList list;
    int prefixLen;
    if (mode == PackMode.FORMAT_UNPACK)
    {
      // read the count ahead, rebuild the children from the first one, then rewind
      list = new LinkedList();
      this.body.clear();
      if (this.template == null)
        this.template = this.children[0];
      BinaryField template = this.template;
      prefixLen = this.body.transfer(buffer, mode);
      int count = this.getBuffer().getInteger();
      // every copy with content takes at least one byte of the input
      if (template.size() > 0)
        count = Math.min(count, buffer.remaining());
      for (int i = count; i > 0; i--)
        list.add(template.copy());
      list.toArray(this.children = new BinaryField[list.size()]);
      ((Buffer) buffer).position(buffer.position() - prefixLen);
      this.body.clear();
    }
    return super.transfer(buffer, mode);
  }


  @Override
  public final Integer getCount ( )
  {
    // Packing divides this by unit, which stays 1 for this constructor.
    return this.children.length;
  }

}
