package app.snap;

import java.util.List;

/** Saved state of a multi-span layout: anchor, offsets, span lookup and child records. */
public class LayoutRecordState {
    public int anchorPosition;
    public int visiblePosition;
    public int offsetCount;
    public int[] offsets;
    public int lookupCount;
    public int[] lookup;
    public boolean reversed;
    public boolean fromEnd;
    public boolean rtl;
    public List records;
}
