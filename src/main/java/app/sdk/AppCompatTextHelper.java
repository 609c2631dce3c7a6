/*
 * Keeps a TextView's compound-drawable tint list and tint mode. f reads them from the
 * AppCompatTextView attributes and applies them through b. d and e return them, and l and m
 * replace them without applying them.
 */
package app.sdk;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.widget.TextViewCompat;

/**
 * AppCompat's text helper, for the compound drawables' tint: reads drawableTint/drawableTintMode
 * (f), keeps them (d, e, l, m) and applies them to the compound drawables (b).
 */
public final class AppCompatTextHelper {
    private final TextView view;
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode;

    public AppCompatTextHelper(TextView view) {
        this.view = view;
    }

    public void f(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        try {
            // An attribute that is absent leaves the field as it was.
            if (a.hasValue(R.styleable.AppCompatTextView_drawableTint)) {
                tintList = a.getColorStateList(R.styleable.AppCompatTextView_drawableTint);
            }
            if (a.hasValue(R.styleable.AppCompatTextView_drawableTintMode)) {
                // A mode value that parseTintMode does not recognise gives null.
                tintMode = DrawableUtils.parseTintMode(a.getInt(R.styleable.AppCompatTextView_drawableTintMode, -1), null);
            }
        } finally {
            // Recycled in finally, so the array is released even when a read throws.
            a.recycle();
        }
        b();
    }

    public ColorStateList d() {
        return tintList;
    }

    public PorterDuff.Mode e() {
        return tintMode;
    }

    /**
     * The new value takes effect only on the next b call.
     */
    public void l(ColorStateList tint) {
        tintList = tint;
    }

    public void m(PorterDuff.Mode mode) {
        tintMode = mode;
    }

    public void b() {
        // Nothing is applied while both are null. Once either is set, both are passed, so a null
        // one is applied as well.
        if (tintList == null && tintMode == null) {
            return;
        }
        TextViewCompat.setCompoundDrawableTintList(view, tintList);
        TextViewCompat.setCompoundDrawableTintMode(view, tintMode);
    }
}
