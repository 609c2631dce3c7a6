package monitor;

/**
 * The app's sent and received byte totals at one moment.
 */
public final class TrafficSnapshot {
  public final long txBytes;
  public final long rxBytes;
  public final long timestamp;

  public TrafficSnapshot(long txBytes, long rxBytes, long timestamp) {
    this.txBytes = txBytes;
    this.rxBytes = rxBytes;
    this.timestamp = timestamp;
  }
}
