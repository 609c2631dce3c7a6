/*
 * Contract that takes a Kotlin ClassDescriptor and returns raw Collections, with three queries
 * keyed by the class alone and one also keyed by a Name. The element types are not fixed by these
 * signatures.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.name.Name;

public interface DescriptorCollector {
    Collection getFunctions(ClassDescriptor cls);

    Collection getConstructors(ClassDescriptor classDescriptor);

    Collection getMembers(Name name, ClassDescriptor classDescriptor);

    Collection getProperties(ClassDescriptor classDescriptor);
}
