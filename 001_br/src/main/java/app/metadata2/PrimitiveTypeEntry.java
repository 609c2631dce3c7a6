package app.metadata2;

import app.primitives.PrimitiveKind;

/**
 * One shared instance per primitive kind, held in the constants of PrimitiveTypes.
 */
public final class PrimitiveTypeEntry extends PrimitiveTypes {

    public final PrimitiveKind primitiveKind;

    public PrimitiveTypeEntry(PrimitiveKind primitiveKind) {
        this.primitiveKind = primitiveKind;
    }

}
