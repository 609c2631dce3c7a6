package app.rx;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;

import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker;

/**
 * Joins TypeConstructor and CapturedTypeConstructorMarker; implementers expose their result as a TypeProjection.
 */
public interface ReactiveSource extends TypeConstructor, CapturedTypeConstructorMarker {
    TypeProjection getResult();
}
