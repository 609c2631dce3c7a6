package app.snap;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * An item animator that collects removals, moves, changes and additions and starts them all when
 * the list runs its pending animations. Each batch started from a pending list is kept in its
 * *List until its runner has started every entry; removals being animated are in
 * removeAnimations. How one move, change or addition is animated is up to the subclass.
 */
public abstract class KeyConfig extends SimpleItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<MoveEntry> pendingMoves = new ArrayList<>();
    public final ArrayList<ChangeEntry> pendingChanges = new ArrayList<>();

    public final ArrayList<ArrayList<Object>> additionsList = new ArrayList<>();
    public final ArrayList<ArrayList<Object>> movesList = new ArrayList<>();
    public final ArrayList<ArrayList<Object>> changesList = new ArrayList<>();

    public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();

    public abstract void animateMoveImpl(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    public abstract void animateChangeImpl(ChangeEntry change);

    public abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    /** Tells the list that every animation has ended, once none is running any more. */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
