/*
 * SeekBar that passes the view's state changes and a drawing pass, after super's own, to an extra
 * drawable held in helper field f.
 */
package app.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import app.sdk.AppCompatSeekBarHelper;
import androidx.appcompat.widget.ThemeUtils;

public final class AppCompatSeekBar extends SeekBar{
    public final AppCompatSeekBarHelper tintHelper;

    public AppCompatSeekBar (Context context, AttributeSet attrs) {
        super(context, attrs, 2130904038);

        ThemeUtils.checkAppCompatTheme(this, getContext());
        AppCompatSeekBarHelper helper = new AppCompatSeekBarHelper(this);
        this.tintHelper = helper;
        helper.b(attrs, 2130904038);

    }

    public final void drawableStateChanged() {
        super.drawableStateChanged();
        AppCompatSeekBarHelper helper = this.tintHelper;
        Drawable obj = helper.f;
        // Only a stateful drawable is updated, and it is invalidated only when setState reports a
        // change, which avoids needless redraws.
        if (obj != null && obj.isStateful()) {
            View view = helper.e;
            if (obj.setState(view.getDrawableState())) {
                view.invalidateDrawable(obj);
            }
        }
    }

    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.tintHelper.f;
        if (drawable != null) {
            // Lets that drawable skip state transition animations along with the view's own
            // drawables.
            drawable.jumpToCurrentState();
        }
    }

    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Called after super.onDraw, so the helper draws over the bar.
        this.tintHelper.g(canvas);
    }
}
