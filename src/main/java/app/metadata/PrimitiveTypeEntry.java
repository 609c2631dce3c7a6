/*
 * Wraps one JVM primitive type as a PrimitiveTypes entry, keeping the kind in a final field set at
 * construction.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public final class PrimitiveTypeEntry extends PrimitiveTypes {

    public final JvmPrimitiveType primitiveKind;

    public PrimitiveTypeEntry(JvmPrimitiveType primitiveKind) {
        this.primitiveKind = primitiveKind;
    }

}
