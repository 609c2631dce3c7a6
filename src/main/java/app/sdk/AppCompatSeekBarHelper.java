/*
 * Reads a SeekBar's thumb, tick-mark drawable and optional tick-mark tint list and mode from the
 * AppCompatSeekBar attributes in b, then draws that tick mark across the bar in g. The tick mark
 * is kept in f. Once either tint value has been read, applyTickMarkTint replaces f with a mutated,
 * wrapped copy, so g draws the tinted drawable. Until b has run, f is null and g draws nothing.
 */
package app.sdk;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * AppCompat's seek-bar helper: besides the progress drawables it reads the thumb and the tick mark
 * (with its tint), and draws the tick mark once per step of the bar.
 */
public final class AppCompatSeekBarHelper extends AppCompatProgressBarHelper {
    public final SeekBar e;
    /**
     * The tick mark; after tinting this holds the wrapper, not the drawable read from the
     * attributes.
     */
    public Drawable f;
    private ColorStateList tickMarkTintList;
    private PorterDuff.Mode tickMarkTintMode;
    private boolean hasTickMarkTint;
    private boolean hasTickMarkTintMode;

    public AppCompatSeekBarHelper(SeekBar view) {
        super(view);
        this.e = view;
    }

    @Override
    public void b(AttributeSet attrs, int defStyleAttr) {
        super.b(attrs, defStyleAttr);
        TintTypedArray array = TintTypedArray.obtainStyledAttributes(e.getContext(), attrs, R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        Drawable thumb = array.getDrawableIfKnown(R.styleable.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            e.setThumb(thumb);
        }
        setTickMark(array.getDrawable(R.styleable.AppCompatSeekBar_tickMark));
        if (array.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
            // Values outside the switch keep the previous mode, which is null on the first read.
            tickMarkTintMode = parseTintMode(array.getInt(R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), tickMarkTintMode);
            hasTickMarkTintMode = true;
        }
        if (array.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
            tickMarkTintList = array.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            hasTickMarkTint = true;
        }
        array.recycle();
        // setTickMark ran before the tint values were read, so its own tint pass saw no flags;
        // this pass applies them.
        applyTickMarkTint();
    }

    private void setTickMark(Drawable tickMark) {
        if (f != null) {
            // Detaches the old drawable so its invalidations no longer reach the bar.
            f.setCallback(null);
        }
        f = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(e);
            DrawableCompat.setLayoutDirection(tickMark, e.getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(e.getDrawableState());
            }
            applyTickMarkTint();
        }
        e.invalidate();
    }

    private void applyTickMarkTint() {
        if (f != null && (hasTickMarkTint || hasTickMarkTintMode)) {
            // mutate keeps the tint from changing other drawables that share this one's state; the
            // wrapper then takes the tint.
            f = DrawableCompat.wrap(f.mutate());
            if (hasTickMarkTint) {
                DrawableCompat.setTintList(f, tickMarkTintList);
            }
            if (hasTickMarkTintMode) {
                DrawableCompat.setTintMode(f, tickMarkTintMode);
            }
            // The new wrapper must be given the bar's current state again.
            if (f.isStateful()) {
                f.setState(e.getDrawableState());
            }
        }
    }

    private static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    /** Draws the tick mark at each of the bar's max + 1 positions. */
    public void g(Canvas canvas) {
        if (f == null) {
            return;
        }
        int count = e.getMax();
        // With a max of 1 or less, nothing is drawn.
        if (count > 1) {
            int w = f.getIntrinsicWidth();
            int h = f.getIntrinsicHeight();
            // A negative intrinsic size becomes a half extent of 1, a 2x2 box centered on the
            // origin.
            int halfW = w >= 0 ? w / 2 : 1;
            int halfH = h >= 0 ? h / 2 : 1;
            f.setBounds(-halfW, -halfH, halfW, halfH);
            // Example: width 200, paddings 10 and 10, and max 4 give a spacing of 180 / 4 = 45, so
            // five marks at x = 10, 55, 100, 145 and 190, each centered vertically.
            float spacing = (e.getWidth() - e.getPaddingLeft() - e.getPaddingRight()) / (float) count;
            int saveCount = canvas.save();
            canvas.translate(e.getPaddingLeft(), e.getHeight() / 2f);
            for (int i = 0; i <= count; i++) {
                f.draw(canvas);
                canvas.translate(spacing, 0);
            }
            canvas.restoreToCount(saveCount);
        }
    }
}
