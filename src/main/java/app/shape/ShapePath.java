package app.shape;

import java.util.ArrayList;
import java.util.List;

/**
 * Material's shape path, keeping as well the shadow operations of what was drawn since the last
 * reset: each line, curve and arc, and the arcs that join two shadow angles (appendOperations).
 * A shadow operation is {kind, values...}: 0 line to (x, y), 1 quad, 2 cubic, 3 arc (left, top,
 * right, bottom, start angle, sweep), 4 joining arc (start angle, sweep).
 */
public class ShapePath extends com.google.android.material.shape.ShapePath {
    public final List<float[]> operations = new ArrayList<>();

    @Override
    public void reset(float startX, float startY, float shadowStartAngle, float shadowSweepAngle) {
        super.reset(startX, startY, shadowStartAngle, shadowSweepAngle);
        // The superclass constructor resets before this list exists.
        if (operations != null) {
            operations.clear();
        }
    }

    @Override
    public void lineTo(float x, float y) {
        super.lineTo(x, y);
        operations.add(new float[] {0, x, y});
    }

    @Override
    public void quadToPoint(float controlX, float controlY, float toX, float toY) {
        super.quadToPoint(controlX, controlY, toX, toY);
        operations.add(new float[] {1, controlX, controlY, toX, toY});
    }

    @Override
    public void cubicToPoint(float controlX1, float controlY1, float controlX2, float controlY2, float toX, float toY) {
        super.cubicToPoint(controlX1, controlY1, controlX2, controlY2, toX, toY);
        operations.add(new float[] {2, controlX1, controlY1, controlX2, controlY2, toX, toY});
    }

    @Override
    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        super.addArc(left, top, right, bottom, startAngle, sweepAngle);
        operations.add(new float[] {3, left, top, right, bottom, startAngle, sweepAngle});
    }

    /**
     * Joins the shadow from the current shadow angle to the given one with an arc, when the turn
     * is at most 180 degrees; the given angle is then the current one.
     */
    public void appendOperations(float nextShadowAngle) {
        if (currentShadowAngle == nextShadowAngle) {
            return;
        }
        float shadowSweep = (nextShadowAngle - currentShadowAngle + 360.0f) % 360.0f;
        if (shadowSweep > 180.0f) {
            return;
        }
        operations.add(new float[] {4, currentShadowAngle, shadowSweep});
        currentShadowAngle = nextShadowAngle;
    }
}
