/*
 * Stores tintList and tintMode. Each entry point that changes them or hears of a new background
 * ends by calling a(), which pushes both onto the view's current background drawable.
 */
package app.sdk;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;

/**
 * AppCompat's background tint helper: reads backgroundTint/backgroundTintMode (d), keeps the tint
 * (b, c, h, i) and applies it to the view's background (a) whenever the background or the
 * drawable state changes (e, f).
 */
public final class AppCompatBackgroundHelper {
    private final View view;
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode;

    public AppCompatBackgroundHelper(View view) {
        this.view = view;
    }

    public void d(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs, R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        // recycle sits in finally so the typed array is returned even if reading an attribute
        // throws; an absent attribute leaves the earlier value in place.
        try {
            if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTint)) {
                tintList = a.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint);
            }
            if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
                tintMode = DrawableUtils.parseTintMode(a.getInt(R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), null);
            }
        } finally {
            a.recycle();
        }
        a();
    }

    public ColorStateList b() {
        return tintList;
    }

    public PorterDuff.Mode c() {
        return tintMode;
    }

    public void e() {
        a();
    }

    /**
     * The resource id is not used; a() reads the new background from the view.
     */
    public void f(int resId) {
        a();
    }

    public void h(ColorStateList tint) {
        tintList = tint;
        a();
    }

    public void i(PorterDuff.Mode mode) {
        tintMode = mode;
        a();
    }

    public void a() {
        Drawable background = view.getBackground();
        // Nothing is done without a background or with neither tint part set; a mode alone still
        // goes through, and then only setTintMode runs.
        if (background == null || (tintList == null && tintMode == null)) {
            return;
        }
        // mutate gives this background its own state, so the tint does not reach other drawables
        // loaded from the same resource.
        background = background.mutate();
        if (tintList != null) {
            background.setTintList(tintList);
        }
        if (tintMode != null) {
            background.setTintMode(tintMode);
        }
        // A stateful drawable is given the view's current state so the tint list picks the colour
        // for that state, such as the pressed colour.
        if (background.isStateful()) {
            background.setState(view.getDrawableState());
        }
    }
}
