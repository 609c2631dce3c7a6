package app.shape;

import app.commands.TypefaceProvider;
import com.google.android.material.shape.ShapePath;

public final class ArcTextPathEffect extends TypefaceProvider {
    @Override
    public final void processOutline(ShapePath source, float sodaScale, float size) {
        source.reset(0F, sodaScale * size, 180F, 90F);
        // sin 90° = 1 and sin 0° = 0, so the line ends at (size * sodaScale, 0).
        source.lineTo((float) (Math.sin(Math.toRadians(90F)) * size * sodaScale), (float) (Math.sin(Math.toRadians(0F)) * size * sodaScale));
    }

    public ArcTextPathEffect() {
        super(0);
    }
}
