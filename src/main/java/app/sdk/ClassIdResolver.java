package app.sdk;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt;

public final class ClassIdResolver {
    private ClassIdResolver() {
    }

    /** The class id a name table holds at this index. */
    public static ClassId classIdOf(NameResolver nameTable, int index) {
        return NameResolverUtilKt.getClassId(nameTable, index);
    }
}
