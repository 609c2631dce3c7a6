/*
 * Produces per-device disk throughput from /proc/diskstats: each parse compares sector counters
 * with the snapshot kept per device name in previousStats and returns bytes per second read and
 * written. A device appears in the result only from its second sighting. An IOException from
 * reading is rethrown as a plain Exception carrying only its message.
 */
package monitor;

import com.cyrarix.sdk.monitors.performance.model.DiskIOData;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import proc.ProcContent;
import proc.ProcFile;

/**
 * Fetch Disk IO metrics from /proc/diskstats.
 */
public final class DiskIoSampler implements Sampler {

  public final ProcFile statFile = new ProcFile("/proc/diskstats");

  public final HashMap<String, DiskSnapshot> previousStats = new HashMap<>();

  /**
   * The groups capture the device name, sectors read and sectors written; only lines with
   * eleven or more counters after the name match.
   */
  public static final Pattern DISK_LINE_PATTERN = Pattern.compile(" *\\d+ + *\\d+ +([A-Za-z0-9/-]+) +\\d+ +\\d+ +(\\d+) +\\d+ +\\d+ +\\d+ +(\\d+) +\\d+ +\\d+ +\\d+ +\\d+(?: +\\d+)*");

  @Override public Object sample() throws Exception {
    try {
      return parseDiskStats(statFile.readContent());
    } catch (IOException e) {
      throw new Exception("Couldn't take stat file. message: " + e.getMessage());
    }
  }

  @Override public Object empty() {
    return Collections.emptyMap();
  }

  public HashMap<String, DiskIOData> parseDiskStats(ProcContent procContent) {
    HashMap<String, DiskIOData> map = new HashMap<>();
    for (String line : (List<String>) procContent.lines) {
      final Matcher m = DISK_LINE_PATTERN.matcher(line);
      if (!m.matches()) {
        continue;
      }

      String name = m.group(1);
      long sread = Long.parseLong(m.group(2));
      long swrite = Long.parseLong(m.group(3));
      long time = System.currentTimeMillis();
      DiskSnapshot current = new DiskSnapshot(sread, swrite, time);
      // Devices with a zero read or write sector count are skipped before being stored, so they
      // never get a baseline.
      if (sread <= 0 || swrite <= 0) {
        continue;
      }

      if (previousStats.containsKey(name)) {
        // Key exists. Lets take diff
        DiskSnapshot previous = previousStats.get(name);
        // Sectors count as 512 bytes and the byte difference is divided by elapsed seconds: 2000
        // more sectors read over 2000 ms gives 2000*512/2.0 = 512000 bytes per second.
        float timeDiff = (time - previous.timeInMilli) / 1000f;
        long sreadDiff = (long) (((sread - previous.sreadInSectors) * 512) / timeDiff);
        long swriteDiff = (long) (((swrite - previous.swriteInSectors) * 512)/ timeDiff);

        map.put(name, new DiskIOData(sreadDiff, swriteDiff));
      }

      // Put current data for next cycle
      previousStats.put(name, current);
    }

    return map;
  }
}
