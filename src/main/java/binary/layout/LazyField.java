/*
 * Composite whose fixed children are followed by one more field, which a factory chooses from this
 * field at transfer time. The fixed children are transferred first, so the factory can base its
 * choice on values just read. The resolved field counts toward size and appears last in
 * listChildren.
 */
package binary.layout;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class LazyField
  extends CompositeField
{

  public static final EmptyField EMPTY  = new EmptyField();
  /**
   * EMPTY marks "not yet resolved" and is compared by identity.
   */
  public BinaryField             resolved = EMPTY;
  public LazyFieldFactory        factory;


  public LazyField ( LazyFieldFactory factory, BinaryField... definedChildren )
  {
    super( definedChildren );
    this.factory = factory;
  }


  @Override
  public final CompositeField deepCopy ( )
  {
    // copy calls CompositeField's deepCopy directly, so routing deepCopy through copy does not
    // loop.
    return this.copy();
  }


  @Override
  public final Object clone ( )
  {
    return this.copy();
  }


  @Override
  public final Integer size ( )
  {
    int acc;
    acc = super.size();
    return acc + resolved.size();
  }


  @Override
  public final LinkedList listChildren ( )
  {
    LinkedList list;
    list = super.listChildren();
    list.add(resolved);
    return list;
  }


  // creates the resolved field on first use
  public final BinaryField resolve ( )
  {
    // If the factory returns EMPTY itself, every later call asks the factory again.
    if (resolved == EMPTY)
      resolved = factory.create(this);
    return resolved;
  }  


  @Override
  public final LazyField copy ( )
  {
    LazyField n;
    n = (LazyField)super.deepCopy();
    // The factory is shared by both copies, but the resolved field is copied.
    n.resolved = resolved.copy();
    n.factory = factory;
    return n;
  }


  @Override
  public final int transfer ( ByteBuffer buffer, PackMode mode )
  {
    int acc = 0;
    acc = super.transfer(buffer, mode);
    // an unpack takes the variant of the bytes just read, not that of an earlier message
    if (mode == PackMode.FORMAT_UNPACK)
      resolved = EMPTY;
    this.resolve();
    acc += resolved.transfer(buffer, mode);
    return acc;
  }

}
