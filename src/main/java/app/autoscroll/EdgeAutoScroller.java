package app.autoscroll;

import android.view.View;
import android.widget.ListView;

/**
 * Scrolls a list by itself while a touch rests near its top or bottom edge. The speed ramps up
 * from startTime over rampUpDuration to half of targetVelocity's scale, and once a stop is
 * requested (stopTime) ramps down over rampDownDuration.
 */
public class EdgeAutoScroller {
    /** The timing of one auto-scroll: times are AnimationUtils.currentAnimationTimeMillis(). */
    public static final class Scroller {
        public int rampUpDuration = 500;
        public int rampDownDuration = 500;
        /** Pixels per millisecond; the sign gives the direction (negative scrolls up). */
        public float targetVelocity;
        public long startTime = Long.MIN_VALUE;
        /** -1 until a stop is requested. */
        public long stopTime = -1;
        /** The time of the last scroll step; 0 before the timing is set up. */
        public long deltaTime = 0;
        /** The value reached when the stop was requested. */
        public float stopValue;

        /**
         * 0 before startTime; then rises linearly to 0.5 over rampUpDuration; after stopTime it
         * goes from 1 - stopValue up to 1 over rampDownDuration.
         */
        public float valueAt(long currentTime) {
            if (currentTime < startTime) {
                return 0.0f;
            }
            if (stopTime < 0 || currentTime < stopTime) {
                long elapsedSinceStart = currentTime - startTime;
                return 0.5f * clamp(elapsedSinceStart / (float) rampUpDuration);
            }
            long elapsedSinceEnd = currentTime - stopTime;
            return (1 - stopValue) + stopValue * clamp(elapsedSinceEnd / (float) rampDownDuration);
        }

        private static float clamp(float value) {
            return value > 1.0f ? 1.0f : (value < 0.0f ? 0.0f : value);
        }
    }

    public final View target;
    public final ListView listView;
    public final Scroller scroller = new Scroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public EdgeAutoScroller(ListView listView) {
        this.target = listView;
        this.listView = listView;
    }

    /** True while the list can still scroll the way targetVelocity points. */
    public boolean shouldAnimate() {
        float velocity = scroller.targetVelocity;
        int direction = velocity > 0 ? 1 : (velocity < 0 ? -1 : 0);
        return direction != 0 && listView.canScrollList(direction);
    }
}
