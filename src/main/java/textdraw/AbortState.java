package textdraw;

import com.google.android.material.internal.TextDrawableHelper;

import java.lang.ref.WeakReference;

/**
 * The text state of a drawable that draws text: whether its measured text width must be computed
 * again, and the drawable it reports to (held weakly).
 */
public final class AbortState {
    public boolean dirty = true;
    public final WeakReference<TextDrawableHelper.TextDrawableDelegate> delegateRef;

    public AbortState(TextDrawableHelper.TextDrawableDelegate delegate) {
        this.delegateRef = new WeakReference<>(delegate);
    }
}
