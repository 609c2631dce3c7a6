package app.types;

public abstract class AbstractTypeWrapper extends B8.g_2 {
    /**
     * Abstract, and only forwards the wrapped object to the superclass.
     */
    public AbstractTypeWrapper(Object obj) {
        super(obj);
    }
}
