/*
 * Lookup contract over Kotlin reflection types: it maps an FqName to an untyped Collection, tests
 * an FqName and Name pair for a boolean, and resolves a ClassId to a ClassDescriptor.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface ClassResolver {
    Collection getNestedClasses(FqName key);

    boolean hasNestedClass(FqName key, Name name);

    ClassDescriptor resolveClass(ClassId classId);
}
