package app.shape;

import android.graphics.Matrix;

import java.util.List;

/**
 * The shadow operations of one corner or edge, with the transform that places them on the outline.
 */
public final class UninitializedValue {
    public final List<float[]> operations;
    public final Matrix transform;

    public UninitializedValue(List<float[]> operations, Matrix transform) {
        this.operations = operations;
        this.transform = transform;
    }
}
