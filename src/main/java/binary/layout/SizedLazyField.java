/*
 * LazyField whose one fixed child is a zero-padded prefix over the given IntegerValue. A
 * SizedFieldFactory built from the same prefix, the countSelf flag and 7 makes the trailing field,
 * and getData returns that trailing field's data.
 */
package binary.layout;

import app.buffer.CloneableBuffer;
import app.data.IntegerValue;
import app.factory.SizedFieldFactory;

public final class SizedLazyField
  extends LazyField
{

  public SizedLazyField ( IntegerValue prefix, boolean countSelf )
  {
    super(new SizedFieldFactory(prefix, countSelf, 7), WrappedField.withPrefix('0', prefix));
  }


  @Override
  public final CloneableBuffer getData ( )
  {
    return resolved.getData();
  }
}
