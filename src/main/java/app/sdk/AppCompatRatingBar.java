/*
 * RatingBar whose measured width follows the bitmap in the helper's field c when that field is
 * non-null.
 */
package app.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.ThemeUtils;
import app.sdk.AppCompatProgressBarHelper;

public final class AppCompatRatingBar extends RatingBar{
    public final AppCompatProgressBarHelper starHelper;

    public AppCompatRatingBar (Context context, AttributeSet attrs) {
        super(context, attrs, 2130904006);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        AppCompatProgressBarHelper helper = new AppCompatProgressBarHelper(this);
        this.starHelper = helper;
        helper.b(attrs, 2130904006);
    }

    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap sampleTile = (Bitmap) this.starHelper.c;
        if (sampleTile != null) {
            // Width becomes the bitmap width times the star count, resolved against the spec. For
            // example, 24 px and 5 stars ask for 120, and an AT_MOST spec of 100 caps the size at
            // 100. Height stays as super measured it.
            setMeasuredDimension(View.resolveSizeAndState(sampleTile.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
