/*
 * Marker interface that lets a type stand wherever a KotlinTypeMarker is expected, without adding
 * methods.
 */
package app.types;

public interface TypeBound extends kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker {
}
