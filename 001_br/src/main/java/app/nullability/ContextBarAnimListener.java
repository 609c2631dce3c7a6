package app.nullability;

import N8.E_2;

import androidx.appcompat.widget.ActionBarContextView;

import o0.b0_2;

/**
 * Flag hidden makes a later c() do nothing until b() clears it again.
 */
public final class ContextBarAnimListener implements b0_2{
    public final Object owner;

    public int mode;

    public boolean hidden;

    /**
     * The owner is stored as Object; c() and b() cast it to ActionBarContextView.
     */
    public ContextBarAnimListener (E_2 owner, int mode, boolean hidden) {this.owner = owner; this.mode = mode; this.hidden = hidden;}

    @Override
    public void a () {
        hidden = true;
    }

    @Override
    public void b () {
        ActionBarContextView.a((ActionBarContextView) owner);
        hidden = false;
    }

    @Override
    public void c () {
        // After a(), the call to b(view, mode) and clearing view.f are both skipped.
        if(hidden) return;

        ActionBarContextView view = (ActionBarContextView) owner;

        view.f = null;

        ActionBarContextView.b(view, mode);
    }

    /**
     * This constructor leaves mode at its default of 0.
     */
    public ContextBarAnimListener (ActionBarContextView owner) {
        this.owner = owner;
        this.hidden = false;
    }
}
