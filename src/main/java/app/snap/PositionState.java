package app.snap;

/** A saved scroll anchor: adapter position, offset, and whether it counts from the end. */
public class PositionState {
    public int position;
    public int offset;
    public boolean fromEnd;
}
