// Stand-in for CameraX's androidx.camera.core.impl.Identifier (camera-core is not served): wraps
// any object so that two configs compare equal when their wrapped values do.
package androidx.camera.core.impl;

public final class Identifier {
    private final Object value;

    private Identifier(Object value) {
        this.value = value;
    }

    public static Identifier create(Object value) {
        return new Identifier(value);
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && value.equals(((Identifier) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
