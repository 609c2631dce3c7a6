/*
 * Single-method callback that compares two TypeConstructor values and returns a boolean.
 */
package typechecker;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public interface TypeConstructorEquality {
    boolean a(TypeConstructor first, TypeConstructor second);
}
