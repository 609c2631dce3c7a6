/*
 * Draws a material shape corner as one straight diagonal cut from (0, size times scale) to (size
 * times scale, 0).
 */
package app.shape;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class ArcTextPathEffect extends CornerTreatment {
    @Override
    public final void getCornerPath(ShapePath source, float angle, float sodaScale, float size) {
        // The last two arguments set the corner shadow's start angle and its sweep, in degrees.
        source.reset(0F, sodaScale * size, 180F, 90F);
        // sin 90° = 1 and sin 0° = 0, so the line ends at (size * sodaScale, 0).
        source.lineTo((float) (Math.sin(Math.toRadians(90F)) * size * sodaScale), (float) (Math.sin(Math.toRadians(0F)) * size * sodaScale));
    }

    public ArcTextPathEffect() {
        super();
    }
}
