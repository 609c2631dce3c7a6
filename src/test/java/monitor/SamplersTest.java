/*
 * Checks the performance samplers against this machine's /proc and against hand-written /proc
 * content. CPU figures come from stat lines, frames per second from Choreographer frame callbacks,
 * disk throughput from diskstats sector deltas, and memory from meminfo. Samplers that compare
 * with an earlier reading give figures only from their second reading on. The tests either take
 * two samples or seed that earlier state directly.
 */
package monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrarix.sdk.monitors.performance.model.CPUData;
import com.cyrarix.sdk.monitors.performance.model.DiskIOData;
import com.cyrarix.sdk.monitors.performance.model.MemoryInfo;

import android.view.Choreographer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

import proc.ProcContent;

/** The CPU and memory samplers read this machine's /proc. */
@RunWith(RobolectricTestRunner.class)
public class SamplersTest {
    @Test
    public void cpuSamplerGivesPerCoreAndProcessFiguresFromTheSecondSample() throws Exception {
        // As on Android, the process id is the real one, so /proc/<pid>/stat exists.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        CpuSampler sampler = new CpuSampler();
        // The first sample has no earlier reading to compare with, so process CPU is 0.
        CPUData first = (CPUData) sampler.sample();
        assertTrue(first.cores > 0);
        assertEquals(0f, first.process, 0f);
        // About 300 ms of busy arithmetic makes the process use CPU between the two samples. sink
        // is asserted at the end so the loop has a result that is used.
        long end = System.currentTimeMillis() + 300;
        double sink = 0;
        while (System.currentTimeMillis() < end) {
            sink += Math.sqrt(sink + 1);
        }
        CPUData second = (CPUData) sampler.sample();
        assertEquals(first.cores, second.cores);
        assertTrue(String.valueOf(second), second.process > 0f && second.process <= 100f);
        for (float core : second.perCore) {
            assertTrue(core >= 0f && core <= 100f);
        }
        assertTrue(sink > 0);
    }

    @Test
    public void perCoreLinesOnlyAndRunningOverTotalTicks() {
        // Only one entry survives, from the cpu0 line. The aggregate "cpu " line, the "intr" line
        // and the cpu10 line all yield none. For cpu0, running is 10+20+30 = 60 and total is the
        // sum of all fields, 100.
        CpuTimes[] times = CpuSampler.parseCpuStats(new ProcContent(Arrays.asList(
                "cpu  1 2 3 4 5 6 7 0 0 0", "cpu0 10 20 30 40 0 0 0 0 0 0", "cpu10 1 1 1 1 1 1 1 0 0 0", "intr 5")));
        assertEquals(1, times.length);
        assertEquals(60, times[0].runningTime);
        assertEquals(100, times[0].totalTime);
    }

    @Test
    public void fpsSamplerGivesFramesPerSecondOncePerIntervalCappedAt60() {
        FpsSampler sampler = new FpsSampler();
        // A 500 ms interval. Frames are fed by hand with timestamps in nanoseconds, where ms is
        // 1,000,000 ns.
        sampler.intervalMillis = 500;
        sampler.choreographer = Choreographer.getInstance();
        long ms = 1_000_000L;
        // The first frame only sets the reference time. Then 26 frames 20 ms apart span 520 ms: 26
        // / 0.52 s = 50 fps.
        sampler.frameCallback.doFrame(1000 * ms);          // reference frame
        for (int i = 1; i <= 26; i++) {
            sampler.frameCallback.doFrame((1000 + 20 * i) * ms); // 26 frames over 520 ms
        }
        assertEquals(50f, (Float) sampler.sample(), 0.01f);
        // 60 frames 9 ms apart span 540 ms, about 111 fps, which the sampler reports as the cap of
        // 60.
        for (int i = 1; i <= 60; i++) {
            sampler.frameCallback.doFrame((1520 + 9 * i) * ms);  // faster than 60 per second
        }
        assertEquals(60f, (Float) sampler.sample(), 0f);
        // The callback is removed so it does not stay registered with the shared Choreographer.
        sampler.choreographer.removeFrameCallback(sampler.frameCallback);
    }

    @Test
    public void diskSamplerGivesBytesPerSecondFromTheSecondSightOfADevice() throws Exception {
        DiskIoSampler sampler = new DiskIoSampler();
        String idle = "   7       0 loop0 0 0 0 0 0 0 0 0 0 0 0";
        // Every device here is seen for the first time and has no earlier snapshot, so the first
        // parse gives an empty map.
        assertTrue(sampler.parseDiskStats(new ProcContent(Arrays.asList(
                "   8       0 sda 100 0 2000 0 50 0 4000 0 0 0 0", idle))).isEmpty());
        // The seeded snapshot is dated 2 s back. Sectors read go from 2000 to 4000 and sectors
        // written from 4000 to 5000. At 512 bytes a sector that is 2000*512/2 = 512000 B/s read
        // and 1000*512/2 = 256000 B/s write. The tolerances absorb drift in the elapsed time.
        sampler.previousStats.put("sda", new DiskSnapshot(2000, 4000, System.currentTimeMillis() - 2000));
        DiskIOData sda = sampler.parseDiskStats(new ProcContent(Arrays.asList(
                "   8       0 sda 120 0 4000 0 60 0 5000 0 0 0 0", idle))).get("sda");
        assertEquals(512000, sda.read, 5000);
        assertEquals(256000, sda.write, 2500);
        assertTrue(sampler.sample() instanceof java.util.Map);
    }

    @Test
    public void diskSamplerReadsTheLongerLinesOfNewerKernels() {
        DiskIoSampler sampler = new DiskIoSampler();
        sampler.previousStats.put("sda", new DiskSnapshot(2000, 4000, System.currentTimeMillis() - 2000));
        // The line has extra trailing fields, yet the sector columns are still read from the same
        // positions, giving the same 512000 B/s read.
        DiskIOData sda = sampler.parseDiskStats(new ProcContent(Arrays.asList(
                "   8       0 sda 120 0 4000 0 60 0 5000 0 0 0 0 0 0 0 0 0 0"))).get("sda");
        assertEquals(512000, sda.read, 5000);
    }

    @Test
    public void memorySamplerReadsMeminfoInBytes() throws Exception {
        // total must be a multiple of 1024, consistent with meminfo's kB figures converted to
        // bytes. used must equal total minus available, not total minus free.
        MemoryInfo info = (MemoryInfo) new MemorySampler(RuntimeEnvironment.getApplication()).sample();
        assertTrue(String.valueOf(info), info.total > 0 && info.total % 1024 == 0);
        assertTrue(info.free > 0 && info.free <= info.total);
        assertEquals(info.total - info.available, info.used);
    }
}
