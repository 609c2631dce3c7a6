/*
 * Moves a field's data to or from a stream in the given mode and returns the bytes counted; copy
 * gives an instance for a copied field.
 */
package binary.layout;

import app.buffer.CloneableBuffer;

import java.nio.ByteBuffer;

public interface Transform
  extends Cloneable
{

  int transferData ( ByteBuffer buffer, PackMode mode, CloneableBuffer data );
  Transform copy ( );

}
