package app.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The drawable a ShapeDrawableState makes: it fills its bounds with the state's fill colour for
 * its current drawable state, at the state's alpha, and shares the state as its constant state.
 * mutated tells whether it already has a state of its own.
 */
public class ShapeDrawable extends Drawable {
    public final ShapeDrawableState state;
    public boolean mutated;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeDrawable(ShapeDrawableState state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        if (state.fillColors == null) {
            return;
        }
        fillPaint.setColor(state.fillColors.getColorForState(getState(), state.fillColors.getDefaultColor()));
        fillPaint.setAlpha(fillPaint.getAlpha() * state.alpha / 255);
        canvas.drawRect(getBounds(), fillPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        state.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
