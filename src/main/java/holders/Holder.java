package holders;

/**
 * An object whose delegated properties keep their values in one array.
 */
public class Holder {
    public final Object[] values;

    public Holder(Object[] values) {
        this.values = values;
    }
}
