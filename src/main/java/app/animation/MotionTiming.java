package app.animation;

import android.animation.TimeInterpolator;

/**
 * One property's timing in a MotionSpec: delay a, duration b, interpolator c, repeat count d and
 * repeat mode e. MotionSpec sets the fields directly.
 */
public final class MotionTiming {
    public long a;
    public long b;
    public TimeInterpolator c;
    public int d;
    public int e;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MotionTiming)) {
            return false;
        }
        MotionTiming that = (MotionTiming) o;
        if (a != that.a || b != that.b || d != that.d || e != that.e) {
            return false;
        }
        return interpolator().getClass().equals(that.interpolator().getClass());
    }

    @Override
    public final int hashCode() {
        int result = (int) (a ^ (a >>> 32));
        result = result * 31 + (int) (b ^ (b >>> 32));
        result = result * 31 + interpolator().getClass().hashCode();
        result = result * 31 + d;
        return result * 31 + e;
    }

    /**
     * A missing interpolator stands for the shared accelerate-decelerate one.
     */
    private TimeInterpolator interpolator() {
        return c != null ? c : Interpolators.accelerateDecelerateInterpolator;
    }

    @Override
    public final String toString() {
        return "\n" + getClass().getName() + '{' + Integer.toHexString(System.identityHashCode(this))
                + " delay: " + a + " duration: " + b + " interpolator: " + interpolator().getClass()
                + " repeatCount: " + d + " repeatMode: " + e + "}\n";
    }
}
