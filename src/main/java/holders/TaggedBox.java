package holders;

/**
 * Holds one value for later; kind says what the value is for (0 unless given).
 */
public class TaggedBox {
    public final Object value;
    public final int kind;

    public TaggedBox(Object value) {
        this(value, 0);
    }

    public TaggedBox(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public Object get() {
        return value;
    }
}
