/*
 * Holds one shared PrimitiveTypeEntry per JVM primitive kind as static constants. Each entry is
 * itself a PrimitiveTypes, so its toString goes through TypeFactory.asString.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

/**
 * Eight shared entries, one for each primitive kind, with no entry for void.
 */
public abstract class PrimitiveTypes {
    /**
     * Each constant wraps exactly one JvmPrimitiveType and is created once, when PrimitiveTypes is
     * initialized.
     */
    public static final PrimitiveTypeEntry booleanType = new PrimitiveTypeEntry(JvmPrimitiveType.BOOLEAN);
    public static final PrimitiveTypeEntry charType = new PrimitiveTypeEntry(JvmPrimitiveType.CHAR);
    public static final PrimitiveTypeEntry byteType = new PrimitiveTypeEntry(JvmPrimitiveType.BYTE);
    public static final PrimitiveTypeEntry shortType = new PrimitiveTypeEntry(JvmPrimitiveType.SHORT);
    public static final PrimitiveTypeEntry intType = new PrimitiveTypeEntry(JvmPrimitiveType.INT);
    public static final PrimitiveTypeEntry floatType = new PrimitiveTypeEntry(JvmPrimitiveType.FLOAT);
    public static final PrimitiveTypeEntry longType = new PrimitiveTypeEntry(JvmPrimitiveType.LONG);
    public static final PrimitiveTypeEntry doubleType = new PrimitiveTypeEntry(JvmPrimitiveType.DOUBLE);

    /**
     * Public and empty, so that PrimitiveTypeEntry can be constructed.
     */
    public PrimitiveTypes() {
    }

    /**
     * Final, so every entry gets its text from TypeFactory.asString.
     */
    @Override
    public final String toString() {
        return TypeFactory.asString(this);
    }
}
