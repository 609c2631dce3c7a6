package proto2;

/**
 * The number in each constant is its wire value, returned by a(). Renumbering changes the encoded
 * data.
 */
public enum Modality
        implements x8.r_2 {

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

    private static x8.s_2 internalValueMap = new V4.a_2(0);
    private final int value;

    private Modality(int value) {
        this.value = value;
    }

    @Override
    public final int a() {
        return value;
    }

}
