package app.snap;

/** Saved layout of one child: its position, direction and the gaps around it. */
public class ChildLayoutRecord {
    public int position;
    public int direction;
    public boolean gapAfter;
    public int[] gapOffsets;
}
