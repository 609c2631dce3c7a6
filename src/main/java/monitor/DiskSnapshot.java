package monitor;

/**
 * Sectors read and written by one device so far, and when they were read.
 */
public final class DiskSnapshot {
  public final long sreadInSectors;
  public final long swriteInSectors;
  public final long timeInMilli;

  public DiskSnapshot(long sreadInSectors, long swriteInSectors, long timeInMilli) {
    this.sreadInSectors = sreadInSectors;
    this.swriteInSectors = swriteInSectors;
    this.timeInMilli = timeInMilli;
  }
}
