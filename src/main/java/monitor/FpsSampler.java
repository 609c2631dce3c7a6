package monitor;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

/**
 * Reports the frame rate measured by {@link FpsFrameCallback}.
 */
public final class FpsSampler implements Sampler {

  public final Handler handler = new Handler(Looper.getMainLooper());

  // Minimum time between two frame rate updates.
  public long intervalMillis;

  public final FpsFrameCallback frameCallback = new FpsFrameCallback(this);

  public long lastFrameTimeMillis;

  public int framesSinceUpdate;

  /**
   * The last rate in 0–60, replaced once per elapsed interval.
   */
  public float fps;

  public Choreographer choreographer;

  @Override
  public Object sample() {
    // This returns the most recent rate, or 0 before the first interval completes.
    return fps;
  }

  @Override
  public Object empty() {
    return 0f;
  }
}
