/*
 * RepeatedField with no behaviour of its own; it passes the prefix, flag and children straight on.
 */
package binary.layout;

import app.data.IntegerValue;

public final class FixedRepeatedField
  extends RepeatedField
{

  public FixedRepeatedField ( IntegerValue prefix, boolean countsSelf, BinaryField[] definedChildren )
  {
    super(prefix, countsSelf, definedChildren);
  }
  
}
