package proto;

/**
 * The number in each constant is its wire value, returned by getNumber(). Renumbering changes the encoded
 * data.
 */
public enum Modality
        implements kotlin.reflect.jvm.internal.impl.protobuf.Internal.EnumLite {

    /**
     * <code>FINAL = 0;</code>
     */
    FINAL(0),
    /**
     * <code>OPEN = 1;</code>
     */
    OPEN(1),
    /**
     * <code>ABSTRACT = 2;</code>
     */
    ABSTRACT(2),
    /**
     * <code>SEALED = 3;</code>
     */
    SEALED(3);

    private static kotlin.reflect.jvm.internal.impl.protobuf.Internal.EnumLiteMap<Modality> internalValueMap = number -> number >= 0 && number < 4 ? values()[number] : null;
    private final int value;

    private Modality(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return value;
    }

}
