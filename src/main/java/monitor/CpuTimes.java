package monitor;

/**
 * Cumulative clock ticks of one core: time spent running and time in total.
 */
public final class CpuTimes {
  public final long runningTime;
  public final long totalTime;

  public CpuTimes(long runningTime, long totalTime) {
    this.runningTime = runningTime;
    this.totalTime = totalTime;
  }
}
