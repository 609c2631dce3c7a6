/*
 * Counts Choreographer frames for an FpsSampler: the first frame only sets the start time, later
 * frames are counted until more than intervalMillis has passed, then fps becomes
 * frames*1000/elapsed clamped to 0..60 and the window restarts; 45 frames in 1010 ms gives 44.55.
 * Each call re-posts itself.
 */
package monitor;

import android.view.Choreographer;

import java.util.concurrent.TimeUnit;

public final class FpsFrameCallback implements Choreographer.FrameCallback {

  public final FpsSampler owner;

  public FpsFrameCallback(FpsSampler owner) {
    this.owner = owner;
  }

  @Override public void doFrame(long frameTimeNanos) {
    final long frameTimeMillis = TimeUnit.NANOSECONDS.toMillis(frameTimeNanos);

    if (owner.lastFrameTimeMillis > 0) {
      final long timeSince = frameTimeMillis - owner.lastFrameTimeMillis;
      owner.framesSinceUpdate++;

      if (timeSince > owner.intervalMillis) {
        final float fps = (float) (1000 * owner.framesSinceUpdate) / (float) timeSince;

        owner.lastFrameTimeMillis = frameTimeMillis;
        owner.framesSinceUpdate = 0;
        owner.fps = Math.min(Math.max(fps, 0f), 60f);
      }
    } else {
      owner.lastFrameTimeMillis = frameTimeMillis;
    }

    owner.choreographer.postFrameCallback(this);
  }
}
