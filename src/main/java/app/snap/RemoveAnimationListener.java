package app.snap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows one item's fade-out: tells the animator when it starts, and when it ends restores the
 * view's alpha, reports the removal finished and drops the holder from the running removals.
 */
public final class RemoveAnimationListener extends AnimatorListenerAdapter {
    public final KeyConfig animator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public RemoveAnimationListener(KeyConfig animator, RecyclerView.ViewHolder holder, ViewPropertyAnimator viewAnimator, View view) {
        this.animator = animator;
        this.holder = holder;
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchRemoveStarting(holder);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        viewAnimator.setListener(null);
        view.setAlpha(1.0f);
        animator.dispatchRemoveFinished(holder);
        animator.removeAnimations.remove(holder);
        animator.dispatchFinishedWhenDone();
    }
}
