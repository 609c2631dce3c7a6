package app.snap;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A pending move of one item from (fromX, fromY) to (toX, toY).
 */
public final class MoveEntry {
    public final RecyclerView.ViewHolder holder;
    public final int fromX;
    public final int fromY;
    public final int toX;
    public final int toY;

    public MoveEntry(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        this.holder = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
