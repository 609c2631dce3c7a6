/*
 * Turns two reads of kernel tick counters into usage percentages: sample reads /proc/stat and this
 * process's stat file, parseCpuStats reduces each core line to cumulative running and total ticks,
 * and both are compared with the snapshot held in previous. The first sample has no baseline and
 * reports zero everywhere. Diffing and replacing the snapshot run under the instance lock.
 */
package monitor;

import com.cyrarix.sdk.monitors.performance.model.CPUData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.Pair;
import proc.ProcContent;
import proc.ProcFile;

/**
 * Fetches CPU metrics from /proc/[pid]/stat and /proc/stat.
 */
public final class CpuSampler implements Sampler {

  public final ProcFile statFile = new ProcFile("/proc/stat");
  public final ProcFile processStatFile;

  /**
   * Matches per-core lines such as cpu0 followed by whitespace; the aggregate cpu line has no
   * digit and is skipped.
   */
  public static final Pattern CPU_LINE_PATTERN = Pattern.compile("^cpu\\d\\s.*");
  public Pair<CpuTimes[], Long> previous;

  public CpuSampler() {
    Locale locale = Locale.US;
    String path = "/proc/" + android.os.Process.myPid() + "/stat";
    processStatFile = new ProcFile(path);
  }

  public static CpuTimes[] parseCpuStats(ProcContent procContent) {
    List<CpuTimes> result = new ArrayList<>();

    for (String line : (List<String>) procContent.lines) {
      if (CPU_LINE_PATTERN.matcher(line).matches()) {
        // Fields 1 to 7 are user, nice, system, idle, iowait, irq and softirq; running is the sum
        // of the first three and total the sum of all seven, so 100,10,50,800,20,5,15 gives
        // running 160 and total 1000.
        String[] pieces = line.split("[ ]+", 9);
        long userTime = Long.parseLong(pieces[1]);
        long niceTime = userTime + Long.parseLong(pieces[2]);
        long sysTime = niceTime + Long.parseLong(pieces[3]);
        long idleTime = sysTime + Long.parseLong(pieces[4]);
        long iowTime = idleTime + Long.parseLong(pieces[5]);
        long irqTime = iowTime + Long.parseLong(pieces[6]);
        long sirqTime = irqTime + Long.parseLong(pieces[7]);
        long totalTime = sirqTime;
        long runningTime = sysTime;
        CpuTimes cpuTime = new CpuTimes(runningTime, totalTime);
        result.add(cpuTime);
      }
    }

    return result.toArray(new CpuTimes[result.size()]);
  }

  @Override public Object sample() throws IOException {
    ProcContent cpuData = statFile.readContent();
    ProcContent processData = processStatFile.readContent();
    synchronized (this) {
      CpuTimes[] currentCpuStat = parseCpuStats(cpuData);
      float[] perCoreCPU = new float[currentCpuStat.length];

      // Fields 13 to 16 of the process stat line are utime, stime, cutime and cstime, summed into
      // one process tick count.
      String[] splits = ((String) processData.lines.get(0)).split("[ ]+", 18);
      long userTime = Long.parseLong(splits[13]);
      long kernelTime = userTime + Long.parseLong(splits[14]);
      long childUserTime = kernelTime + Long.parseLong(splits[15]);
      long childKernelTime = childUserTime + Long.parseLong(splits[16]);
      long processTotalTime = childKernelTime;

      float totalCPU = 0f;
      if (previous != null) {
        long diffTotalTime = 0;
        int i = 0;
        for (CpuTimes cpuInfo : currentCpuStat) {
          CpuTimes[] previousCpuStat = previous.getFirst();
          // A core missing from the previous snapshot keeps 0 in perCoreCPU and adds nothing to
          // diffTotalTime.
          CpuTimes previousCpuInfo = previousCpuStat.length > i ? previousCpuStat[i] : null;
          i++;

          if (previousCpuInfo != null) {
            // We have previous data
            long diffRunningTime = cpuInfo.runningTime - previousCpuInfo.runningTime;
            long diffTotalTimeForCore = cpuInfo.totalTime - previousCpuInfo.totalTime;

            // Summed over all cores, so the process share is relative to whole-machine capacity:
            // 30 process ticks against 800 ticks across four cores gives 3.75.
            diffTotalTime += diffTotalTimeForCore;

            // Share of new ticks spent running, clamped to 0..100: running 160 to 220 while total
            // goes 1000 to 1200 gives 60*100/200 = 30.
            float coreCPU = (float)(diffRunningTime * 100) / (float) diffTotalTimeForCore;
            perCoreCPU[i - 1] = coreCPU > 100.0f ? 100.0f :  coreCPU < 0.0f ? 0.0f : coreCPU;
          }
        }

        // Calculate total cpu
        float processCPU = (float)((processTotalTime - previous.getSecond()) * 100) / (float) diffTotalTime;
        totalCPU = processCPU > 100.0f ? 100.0f :  processCPU < 0.0f ? 0.0f : processCPU;
      }

      previous = new Pair<>(currentCpuStat, processTotalTime);
      return new CPUData(currentCpuStat.length, perCoreCPU, totalCPU, 0.0f);
    }
  }

  @Override public Object empty() {
    return new CPUData();
  }

}
