/*
 * Groups a KotlinTypeMarker, a JavaDefaultQualifiers and a TypeParameterDescriptor. Going by their
 * types, the field named settings holds the qualifiers and the field named annotations holds the
 * type parameter.
 */
package app.nullability;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import kotlin.reflect.jvm.internal.impl.load.java.JavaDefaultQualifiers;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

public final class TypeDescriptor{
    public final KotlinTypeMarker descriptor;
    public final JavaDefaultQualifiers settings;
    public final TypeParameterDescriptor annotations;

    public TypeDescriptor (KotlinTypeMarker descriptor, JavaDefaultQualifiers settings, TypeParameterDescriptor annotations) {
        this.descriptor = descriptor;
        this.settings = settings;
        this.annotations = annotations;
    }
}
