package app.shape;

import java.util.BitSet;

/**
 * What a shape drawable keeps of an outline for drawing its shadow: per corner (bits 0-3) and edge
 * (bits 4-7) whether the shadow cannot be drawn from the operations, and the shadow operations of
 * each corner and edge.
 */
public final class ShapeRecorder {
    public final BitSet flags = new BitSet(8);
    public final UninitializedValue[] corners = new UninitializedValue[4];
    public final UninitializedValue[] edges = new UninitializedValue[4];
}
