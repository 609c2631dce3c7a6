package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.tasks.TaskDispatcher;

/**
 * Keeps a bottom sheet settling toward targetState: settleTo posts one settle step (a
 * TaskDispatcher of an unlisted kind) on the sheet's view for the next frame, unless one is
 * already posted; the step posts the next while the sheet is still moving.
 */
public final class SettleTracker {
    public final Object behavior;
    public final View view;
    public int targetState;
    public boolean runnablePosted;
    private final Runnable settleStep = new TaskDispatcher(this, -1);

    public SettleTracker(BottomSheetBehavior<?> behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    public void settleTo(int state) {
        targetState = state;
        if (!runnablePosted) {
            view.postOnAnimation(settleStep);
            runnablePosted = true;
        }
    }
}
