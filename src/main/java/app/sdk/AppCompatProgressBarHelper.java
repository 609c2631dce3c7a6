/*
 * Reads a progress bar's indeterminate and progress drawables and rebuilds them. Bitmaps become
 * rounded shapes painted with a repeating shader, layer lists are rebuilt layer by layer, and
 * animation frames are each rebuilt and shown at full level. tileify recurses through the layers,
 * and the first bitmap it meets is kept in c.
 */
package app.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.appcompat.widget.TintTypedArray;

/**
 * AppCompat's progress-bar helper: reads the indeterminate and progress drawables and turns bitmap
 * drawables into repeating tiles; the first tile's bitmap is kept in c, so a rating bar can size
 * itself to its stars.
 */
public class AppCompatProgressBarHelper {
    /**
     * Index 0 is the indeterminate drawable and index 1 the progress drawable; the
     * getDrawableIfKnown calls in b rely on this order.
     */
    private static final int[] TINT_ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    public final ProgressBar a;
    public Object c;

    public AppCompatProgressBarHelper(ProgressBar view) {
        this.a = view;
    }

    public void b(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray array = TintTypedArray.obtainStyledAttributes(a.getContext(), attrs, TINT_ATTRS, defStyleAttr, 0);
        Drawable drawable = array.getDrawableIfKnown(0);
        // A drawable not given in the attributes leaves the bar's existing one untouched.
        if (drawable != null) {
            a.setIndeterminateDrawable(tileifyIndeterminate(drawable));
        }
        drawable = array.getDrawableIfKnown(1);
        if (drawable != null) {
            a.setProgressDrawable(tileify(drawable, false));
        }
        array.recycle();
    }

    private Drawable tileify(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) drawable;
            int count = background.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[count];
            for (int i = 0; i < count; i++) {
                int id = background.getId(i);
                // Only the progress and secondaryProgress layers are clipped; a background layer
                // is tiled but drawn at full width.
                outDrawables[i] = tileify(background.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable newBackground = new LayerDrawable(outDrawables);
            // The array constructor carries no per-layer ids, gravity, sizes or insets, so each of
            // these is copied from the source layer.
            for (int i = 0; i < count; i++) {
                newBackground.setId(i, background.getId(i));
                newBackground.setLayerGravity(i, background.getLayerGravity(i));
                newBackground.setLayerWidth(i, background.getLayerWidth(i));
                newBackground.setLayerHeight(i, background.getLayerHeight(i));
                newBackground.setLayerInsetLeft(i, background.getLayerInsetLeft(i));
                newBackground.setLayerInsetRight(i, background.getLayerInsetRight(i));
                newBackground.setLayerInsetTop(i, background.getLayerInsetTop(i));
                newBackground.setLayerInsetBottom(i, background.getLayerInsetBottom(i));
                newBackground.setLayerInsetStart(i, background.getLayerInsetStart(i));
                newBackground.setLayerInsetEnd(i, background.getLayerInsetEnd(i));
            }
            return newBackground;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap tileBitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap found is kept; later bitmaps do not replace it.
            if (c == null) {
                c = tileBitmap;
            }
            // Eight radii, an x and y pair for each of the four corners, give every corner a
            // radius of 5.
            float[] radii = {5, 5, 5, 5, 5, 5, 5, 5};
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
            // REPEAT tiles the bitmap across the width, while CLAMP stretches its edge rows down
            // the height.
            BitmapShader shader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            // The clip grows from the left with the level; for example, level 5000 of 10000 shows
            // the left half.
            return clip ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shapeDrawable;
        }
        return drawable;
    }

    private Drawable tileifyIndeterminate(Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable background = (AnimationDrawable) drawable;
            int frames = background.getNumberOfFrames();
            AnimationDrawable newBackground = new AnimationDrawable();
            // The copy keeps the source's one-shot setting and each frame's duration.
            newBackground.setOneShot(background.isOneShot());
            for (int i = 0; i < frames; i++) {
                Drawable frame = tileify(background.getFrame(i), true);
                // Each frame was built with clip true, so level 10000 is needed for a clipped
                // frame to show its full width; at the default level 0 a ClipDrawable draws
                // nothing.
                frame.setLevel(10000);
                newBackground.addFrame(frame, background.getDuration(i));
            }
            newBackground.setLevel(10000);
            return newBackground;
        }
        return drawable;
    }
}
