/*
 * Placeholder field of zero size that reads and writes nothing and has no id. copy and clone
 * return the same instance, so one shared instance can serve as an identity marker.
 */
package binary.layout;

import app.buffer.CloneableBuffer;

import java.nio.ByteBuffer;

public final class EmptyField
  implements BinaryField
{

  @Override
  public final BinaryField copy ( )
  {
    return this;
  }


  @Override
  public final void clear ( )
  {

  }


  @Override
  public final Object clone ( )
    {
      return this;
    }


  @Override
  public final Integer size ( )
  {
    return 0;
  }


  @Override
  public final CloneableBuffer getData ( )
  {
    // Each call returns a new zero-capacity buffer.
    return new CloneableBuffer( 0 );
  }


  @Override
  public final String id ( )
  {
    return null;
  }


  @Override
  public final int transfer ( ByteBuffer buffer, PackMode mode )
  {
    return 0;
  }
  
}
