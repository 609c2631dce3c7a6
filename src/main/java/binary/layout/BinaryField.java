package binary.layout;

import app.buffer.CloneableBuffer;

import java.nio.ByteBuffer;

public interface BinaryField
  extends Cloneable
{ 
  
  /** Returns a deep copy of this field.
   * @return the copy
   */
  BinaryField copy();
  void clear ( );
  Integer size ( ); 
  CloneableBuffer getData ( );
  String id ( );
  int transfer ( ByteBuffer buffer, PackMode mode );
  
}
