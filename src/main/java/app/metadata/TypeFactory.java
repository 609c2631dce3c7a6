package app.metadata;

/**
 * Writes a type entry as its JVM descriptor; the primitive entries are written as their one-letter
 * descriptor.
 */
public final class TypeFactory {

    private TypeFactory() {
    }

    public static String asString(PrimitiveTypes type) {
        return ((PrimitiveTypeEntry) type).primitiveKind.getDesc();
    }
}
