package app.metadata2;

import app.primitives.PrimitiveKind;

/**
 * Eight shared entries, one for each primitive kind, with no entry for void.
 */
public abstract class PrimitiveTypes {
    public static final PrimitiveTypeEntry booleanType = new PrimitiveTypeEntry(PrimitiveKind.BOOLEAN);
    public static final PrimitiveTypeEntry charType = new PrimitiveTypeEntry(PrimitiveKind.CHAR);
    public static final PrimitiveTypeEntry byteType = new PrimitiveTypeEntry(PrimitiveKind.BYTE);
    public static final PrimitiveTypeEntry shortType = new PrimitiveTypeEntry(PrimitiveKind.SHORT);
    public static final PrimitiveTypeEntry intType = new PrimitiveTypeEntry(PrimitiveKind.INT);
    public static final PrimitiveTypeEntry floatType = new PrimitiveTypeEntry(PrimitiveKind.FLOAT);
    public static final PrimitiveTypeEntry longType = new PrimitiveTypeEntry(PrimitiveKind.LONG);
    public static final PrimitiveTypeEntry doubleType = new PrimitiveTypeEntry(PrimitiveKind.DOUBLE);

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
