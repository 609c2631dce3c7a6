/*
 * Reads the button drawable and its tint from the layout in c(AttributeSet, int), and records in
 * the flags c and d which tint parts the layout gave. a() then applies only those parts to a
 * wrapped copy of the current button drawable and sets the copy back on the view.
 */
package app.sdk;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

/**
 * AppCompat's compound button helper: the button tint list (a) and mode (b), whether each was set
 * (c, d), and e, which skips the apply of the nested setButtonDrawable that a() itself makes.
 */
public final class AppCompatCompoundButtonHelper {
    private final CompoundButton view;
    public ColorStateList a;
    public PorterDuff.Mode b;
    public boolean c;
    public boolean d;
    public boolean e;

    public AppCompatCompoundButtonHelper(CompoundButton view) {
        this.view = view;
    }

    public void c(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray ta = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs, R.styleable.CompoundButton, defStyleAttr, 0);
        try {
            // buttonCompat wins over android:button. A resource id of 0 means the attribute is
            // absent, and with neither set the view keeps its own drawable.
            int resId = ta.getResourceId(R.styleable.CompoundButton_buttonCompat, 0);
            if (resId == 0) {
                resId = ta.getResourceId(R.styleable.CompoundButton_android_button, 0);
            }
            if (resId != 0) {
                view.setButtonDrawable(AppCompatResources.getDrawable(view.getContext(), resId));
            }
            if (ta.hasValue(R.styleable.CompoundButton_buttonTint)) {
                a = ta.getColorStateList(R.styleable.CompoundButton_buttonTint);
                c = true;
            }
            if (ta.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                b = DrawableUtils.parseTintMode(ta.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null);
                d = true;
            }
        } finally {
            ta.recycle();
        }
        a();
    }

    public void a() {
        Drawable button = CompoundButtonCompat.getButtonDrawable(view);
        // With no drawable, or with neither flag set, the drawable is left untouched; a null tint
        // list is still applied when flag c says the layout set it.
        if (button == null || (!c && !d)) {
            return;
        }
        // wrap lets DrawableCompat tint the drawable on older platforms, and mutate keeps the tint
        // off other drawables sharing the same state.
        button = DrawableCompat.wrap(button).mutate();
        if (c) {
            DrawableCompat.setTintList(button, a);
        }
        if (d) {
            DrawableCompat.setTintMode(button, b);
        }
        if (button.isStateful()) {
            button.setState(view.getDrawableState());
        }
        // The tinted copy replaces the original drawable on the view.
        view.setButtonDrawable(button);
    }
}
