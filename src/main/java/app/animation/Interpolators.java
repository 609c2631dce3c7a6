/*
 * Shared interpolator instances plus float and int interpolation helpers for animations.
 * MotionSpec swaps framework interpolators for the FastOut/LinearOut instances held here, so one
 * instance of each serves every spec.
 */
package app.animation;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class Interpolators {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final FastOutSlowInInterpolator accelerateDecelerateInterpolator = new FastOutSlowInInterpolator();
    public static final FastOutLinearInInterpolator accelerateInterpolator = new FastOutLinearInInterpolator();
    public static final LinearOutSlowInInterpolator decelerateInterpolator = new LinearOutSlowInInterpolator();

    static {
        new DecelerateInterpolator();
    }

    /**
     * Progress is not clamped: lerp(10, 20, 0.25) gives 10 + 10 * 0.25 = 12.5, and a progress of
     * 1.5 gives 25.
     */
    public static float lerp(float startValue, float endValue, float progress) {
        return startValue + (endValue - startValue) * progress;
    }

    /**
     * Clamps to the output bounds outside the input range and only divides inside it. For example,
     * mapRange(0, 100, 10, 20, 15) gives t = 0.5 and returns 50. When inputMin equals inputMax,
     * one of the early returns always fires, so there is no division by zero.
     */
    public static float mapRange(float outputMin, float outputMax, float inputMin, float inputMax, float value) {
        if (value <= inputMin) {
            return outputMin;
        }
        if (value >= inputMax) {
            return outputMax;
        }
        float t = (value - inputMin) / (inputMax - inputMin);
        return lerp(outputMin, outputMax, t);
    }

    /**
     * Only the offset is rounded, half up. For example, lerpInt(0, 10, 0.25) is 0 + round(2.5) =
     * 3.
     */
    public static int lerpInt(int min, int max, float t) {
        return min + Math.round((max - min) * t);
    }
}
