/*
 * Single-method predicate that answers a boolean for a Kotlin ClassDescriptor paired with a
 * SimpleFunctionDescriptor.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public interface VisibilityChecker {
    boolean isVisible(ClassDescriptor cls, SimpleFunctionDescriptor scopeContext);
}
