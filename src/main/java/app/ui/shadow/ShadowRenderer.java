/*
 * Holds paints, translucent black colors and gradient stop and color arrays for shadows, with the
 * ambient color at alpha 68 and the spot color at alpha 20 out of 255.
 */
package app.ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.ColorInt;

public final class ShadowRenderer {

  public final Paint ambientPaint = new Paint();
  public final Paint spotPaint;

  @ColorInt public final int ambientColor = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.BLACK, 68);
  @ColorInt public final int spotColor = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.BLACK, 20);

  @ColorInt
  public final int outlineColor = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.BLACK, 0);

  public ShadowRenderer() {
    ambientPaint.setColor(ambientColor);
    // strokePaint is declared below, but field initializers run before the constructor body, so it
    // already exists here.
    strokePaint.setColor(Color.TRANSPARENT);
    blurPaint = new Paint(Paint.DITHER_FLAG);
    blurPaint.setStyle(Paint.Style.FILL);
    // Copies blurPaint's dither flag and fill style.
    spotPaint = new Paint(blurPaint);
  }

  public final Paint strokePaint = new Paint();
  public final Paint blurPaint;

  public static final float[] SHADOW_STOPS_3 = {0, 0.5F, 1};
  /**
   * Static and zero-filled, so every instance shares these arrays.
   */
  public static final int[] SHADOW_COLORS_3 = new int[3];

  public static final float[] SHADOW_STOPS_4 = {0, 0, 0.5F, 1};
  public static final int[] SHADOW_COLORS_4 = new int[4];

  public final Path path = new Path();

}
