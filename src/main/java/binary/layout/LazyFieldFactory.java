/*
 * Builds the trailing field of a LazyField; resolve passes the LazyField itself so the result can
 * depend on its fixed children.
 */
package binary.layout;

public interface LazyFieldFactory
{

  BinaryField create( LazyField field );
  
}
