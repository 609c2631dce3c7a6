/*
 * Mode 0 stores the calling thread's Choreographer on the owner, and the frame callback re-posts
 * through that same instance, so a start must run before a stop.
 */
package monitor;

import android.view.Choreographer;

/**
 * Registers (mode 0) or unregisters the frame callback of a {@link FpsSampler}.
 */
public final class FpsToggle implements Runnable {

  public final int mode;

  public final FpsSampler owner;

  public FpsToggle(FpsSampler owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public void run() {
    switch (mode) {
    case 0:
      final Choreographer choreographer = Choreographer.getInstance();
      owner.choreographer = choreographer;
      choreographer.postFrameCallback(owner.frameCallback);
      return;
    default:
      // Counters reset so the next start treats its first frame as a fresh baseline.
      owner.lastFrameTimeMillis = 0;
      owner.framesSinceUpdate = 0;
      owner.choreographer.removeFrameCallback(owner.frameCallback);
    }
  }
}
