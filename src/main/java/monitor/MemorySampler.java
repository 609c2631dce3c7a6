/*
 * Builds a memory snapshot in bytes by combining /proc/meminfo with ActivityManager figures:
 * parseMemInfo reads MemTotal, MemFree and Cached, then asks the system service for available
 * memory and the low-memory threshold. An IOException from reading is rethrown as a plain
 * Exception with only its message.
 */
package monitor;

import android.app.ActivityManager;
import android.content.Context;

import com.cyrarix.sdk.monitors.performance.model.MemoryInfo;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import proc.ProcContent;
import proc.ProcFile;

/**
 * Fetches Memory metrics from /proc/meminfo.
 */
public final class MemorySampler implements Sampler {
  public final ProcFile meminfoFile = new ProcFile("/proc/meminfo");
  public final ActivityManager activityManager;

  /**
   * Matches lines of the form Name: digits kB; names with other characters, such as parentheses,
   * fail to match and are ignored.
   */
  public static final Pattern MEMINFO_LINE_PATTERN = Pattern.compile("^(\\w+):\\s+(\\d+)\\skB");

  public MemorySampler(Context context) {
    activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
  }

  @Override public Object sample() throws Exception {
    try {
      return parseMemInfo(meminfoFile.readContent(), activityManager);
    } catch (IOException e) {
      throw new Exception("Couldn't fetch memory info. message: " + e.getMessage());
    }
  }

  @Override public Object empty() {
    return new MemoryInfo();
  }

  public static MemoryInfo parseMemInfo(ProcContent procContent, final ActivityManager activityManager) {
    long total = 0, free = 0, cached = 0;
    for (final String line : (List<String>) procContent.lines) {
      Matcher matches = MEMINFO_LINE_PATTERN.matcher(line);
      if (!matches.matches()) {
        continue;
      }

      // Values are in kibibytes and scaled to bytes; a key absent from the file leaves its value
      // at 0.
      if (matches.group(1).equals("MemTotal")) {
        total = Long.parseLong(matches.group(2)) * 1024L;
      } else if (matches.group(1).equals("MemFree")) {
        free = Long.parseLong(matches.group(2)) * 1024L;
      } else if (matches.group(1).equals("Cached")) {
        cached = Long.parseLong(matches.group(2)) * 1024L;
      }
    }

    ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memInfo);

    // Available memory and the low-memory threshold come from ActivityManager
    // rather than from /proc/meminfo.
    long available = memInfo.availMem;
    long threshold = memInfo.threshold;
    // Total comes from the file, available from ActivityManager: 4000000 kB total is 4096000000
    // bytes, so 1500000000 available gives 2596000000 used.
    long used = total - available;

    return new MemoryInfo(total, used, available, free, cached, threshold);
  }

}
