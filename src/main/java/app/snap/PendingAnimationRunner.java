/*
 * Each runner is posted for one batch, and that batch is also the list the animator keeps in
 * movesList, changesList or additionsList. Emptying it and removing it there after starting its
 * entries leaves only batches that have not yet run in those lists.
 */
package app.snap;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Starts one batch of pending animations: kind 0 moves, 1 changes, 2 additions. When all are
 * started the batch is emptied and dropped from the animator's list of batches.
 */
public final class PendingAnimationRunner implements Runnable {
    public final KeyConfig animator;
    public final ArrayList<Object> batch;
    public final int kind;

    public PendingAnimationRunner(KeyConfig animator, ArrayList<Object> batch, int kind) {
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every entry is handed to the subclass first, and only then is the batch cleared and
        // dropped, so the batch stays listed while its entries are being started.
        switch (kind) {
            case 0:
                for (Object entry : batch) {
                    MoveEntry move = (MoveEntry) entry;
                    animator.animateMoveImpl(move.holder, move.fromX, move.fromY, move.toX, move.toY);
                }
                batch.clear();
                animator.movesList.remove(batch);
                break;
            case 1:
                for (Object entry : batch) {
                    animator.animateChangeImpl((ChangeEntry) entry);
                }
                batch.clear();
                animator.changesList.remove(batch);
                break;
            // Any kind other than 0 or 1 ends up here and is read as additions, so every entry
            // must be a view holder.
            default:
                for (Object entry : batch) {
                    animator.animateAddImpl((RecyclerView.ViewHolder) entry);
                }
                batch.clear();
                animator.additionsList.remove(batch);
                break;
        }
    }
}
