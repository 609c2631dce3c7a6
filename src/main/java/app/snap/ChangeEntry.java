package app.snap;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A pending change: oldHolder's view fades out where newHolder's view comes in, moving from
 * (fromX, fromY) to (toX, toY).
 */
public final class ChangeEntry {
    public final RecyclerView.ViewHolder oldHolder;
    public final RecyclerView.ViewHolder newHolder;
    public final int fromX;
    public final int fromY;
    public final int toX;
    public final int toY;

    public ChangeEntry(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
