/*
 * Holds an ordered array of child fields and moves them through one shared ByteBuffer in that
 * order, each child starting where the previous one stopped. transfer sums the children's byte
 * counts, stops at the first negative result and remembers that child in failed. parse turns text
 * into bytes, clears the children and unpacks into them. toString packs a deep copy into a buffer
 * sized by size() and turns the bytes back into text.
 */
package binary.layout;

import app.buffer.CloneableBuffer;
import app.util.ContextProvider;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public class CompositeField
  implements BinaryField
{

  /**
   * Shared stateless instance that WrappedField uses as its body transform.
   */
  public static final RawTransfer RAW_TRANSFER = new RawTransfer();

  public BinaryField[] children;
  /**
   * The child whose transfer returned a negative count; only transfer sets it.
   */
  public BinaryField   failed;


  public CompositeField ( BinaryField... definedChildren )
  {
    this.children = definedChildren;
  }


  @Override
  public BinaryField copy ( )
  {
      return deepCopy();
  }


  public CompositeField deepCopy ( )
  {
    CompositeField n = null;
    try
    {
      // Object.clone gives a shallow copy, so the children array is replaced below so that the
      // copy shares no child with this field.
      n = (CompositeField) super.clone();
      n.failed = this.failed == null ? null : this.failed.copy();
      n.children = new BinaryField[this.children.length];
      int i = 0;
      for (BinaryField n_i : this.children)
        n.children[i++] = n_i.copy();
    }
    catch (CloneNotSupportedException e)
    {
      e.printStackTrace();
    }
    return n;
  }


  // fills the fields from the textual form of the data
  public final void parse ( String data )
  {
    byte[] rawData = ContextProvider.toBytes(data);
    this.clear();
    ByteBuffer buffer = ByteBuffer.wrap(rawData);
    ((Buffer) buffer).position(0);
    this.transfer(buffer, PackMode.FORMAT_UNPACK);
  }


  @Override
  public final void clear ( )
  {

    for (BinaryField field : this.children)
    {
      field.clear();
    }
  }


  @Override
  public Object clone ( )
  {
      return this.deepCopy();
  }


  @Override
  public Integer size ( )
  {
    int acc = 0;

    for (BinaryField child : children)
    {
      acc += child.size();
    }
    return acc;
  }


  public final BinaryField findChild ( String src )
  {

    for (BinaryField child : children)
    {
      if (src.equals(child.id()))
        return child;
    }
    // Thrown when no child id matches; children with a null id never match.
    throw new NoSuchElementException();
  }


  public LinkedList listChildren ( )
  {
    return new LinkedList( Arrays.asList(children) );
  }


  @Override
  public CloneableBuffer getData ( )
  {
    return null;
  }


  @Override
  public String id ( )
  {
    return null;
  }


  @Override
  public int transfer ( ByteBuffer buffer, PackMode mode )
  {
    int acc = 0;
    int childTransfer = 0;

    for (BinaryField child : children)
    {
      childTransfer = child.transfer(buffer, mode);
      // A negative count marks failure and is returned as the result, dropping the counts of the
      // children before it.
      if (childTransfer < 0)
      {
        acc = childTransfer;
        failed = child;
        break;
      }
      acc += childTransfer;
    }
    return acc;
  }


  @Override
  public final String toString()
  {
    ByteBuffer b;
    byte[] dst;

    b = ByteBuffer.allocate(this.size());
    // Packing moves the positions of the data buffers, so it runs on a copy to leave this field's
    // state as it was.
    this.deepCopy().transfer(b, PackMode.FORMAT_PACK);
    ((Buffer) b).flip();
    dst = new byte[b.limit()];
    b.get(dst);
    return ContextProvider.fromBytes(dst);
  }
}
