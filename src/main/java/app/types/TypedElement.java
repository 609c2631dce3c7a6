/*
 * Anything that can report the KotlinType it carries through getType.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface TypedElement {
    KotlinType getType();
}
