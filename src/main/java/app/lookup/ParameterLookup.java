/*
 * Looks up a constructor parameter of an annotation class by name, delegating to Kotlin
 * reflection's DescriptorResolverUtils; the private constructor keeps the class a static holder
 * that is never instantiated.
 */
package app.lookup;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils;
import kotlin.reflect.jvm.internal.impl.name.Name;

public final class ParameterLookup {
    private ParameterLookup() {
    }

    /**
     * The parameter of the annotation class's constructor with this name, or null.
     */
    public static ValueParameterDescriptor find(Name name, ClassDescriptor annotationClass) {
        return DescriptorResolverUtils.getAnnotationParameterByName(name, annotationClass);
    }
}
