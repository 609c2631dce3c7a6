package app.nullability;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Flag hidden makes a later onAnimationEnd do nothing until onAnimationStart clears it again.
 */
public final class ContextBarAnimListener implements ViewPropertyAnimatorListener{
    public final Object owner;

    public int mode;

    public boolean hidden;

    /**
     * The owner is stored as Object; the callbacks cast it to ActionBarContextView.
     */
    public ContextBarAnimListener (ActionBarContextView owner, int mode, boolean hidden) {this.owner = owner; this.mode = mode; this.hidden = hidden;}

    @Override
    public void onAnimationCancel (View animated) {
        hidden = true;
    }

    @Override
    public void onAnimationStart (View animated) {
        ((ActionBarContextView) owner).setVisibility(View.VISIBLE);
        hidden = false;
    }

    @Override
    public void onAnimationEnd (View animated) {
        // After a cancel, setting the final visibility is skipped.
        if(hidden) return;

        ActionBarContextView view = (ActionBarContextView) owner;

        view.setVisibility(mode);
    }

    /**
     * This constructor leaves mode at its default of 0.
     */
    public ContextBarAnimListener (ActionBarContextView owner) {
        this.owner = owner;
        this.hidden = false;
    }
}
