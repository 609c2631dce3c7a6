package app.support;

import android.os.SystemClock;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzft;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzws;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Aggregated detection logging. Each detection adds its latency under its aggregation key (the
 * record BarcodeDetectorImpl.reportResult builds); at most once every 30 seconds per logger and
 * event, every key gathered so far is logged as one event with its count and latency figures.
 * The library's logger keeps this aggregation to itself, so it is kept here, per logger.
 */
public final class ResultHandler {
    private static final long FLUSH_INTERVAL_MS = 30_000L;
    /** Per logger and event: the latencies gathered per key, and when the event was last logged. */
    private static final Map<zzwp, Map<zzrc, Map<Object, List<Long>>>> pending = new HashMap<>();
    private static final Map<zzwp, Map<zzrc, Long>> lastLogged = new HashMap<>();
    public final BarcodeDetectorImpl detector;

    public ResultHandler(BarcodeDetectorImpl barcodeDetectorImpl) {
        this.detector = barcodeDetectorImpl;
    }

    public final void logAggregated(zzwp logger, zzrc eventName, Object aggregationKey, long latencyMs) {
        Map<Object, List<Long>> flushed;
        synchronized (pending) {
            Map<Object, List<Long>> byKey = pending.computeIfAbsent(logger, l -> new HashMap<>()).computeIfAbsent(eventName, e -> new LinkedHashMap<>());
            byKey.computeIfAbsent(aggregationKey, k -> new ArrayList<>()).add(Long.valueOf(latencyMs));
            long now = SystemClock.elapsedRealtime();
            Map<zzrc, Long> loggedAt = lastLogged.computeIfAbsent(logger, l -> new HashMap<>());
            Long last = loggedAt.get(eventName);
            if (last != null && now - last.longValue() < FLUSH_INTERVAL_MS) {
                return;
            }
            loggedAt.put(eventName, Long.valueOf(now));
            flushed = new LinkedHashMap<>(byKey);
            byKey.clear();
        }
        for (Map.Entry<Object, List<Long>> entry : flushed.entrySet()) {
            List<Long> latencies = entry.getValue();
            logger.zzd(zza(entry.getKey(), latencies.size(), latencyStats(latencies)), eventName);
        }
    }

    /** Minimum, 25th, 50th and 75th percentile, maximum and mean of the latencies, in that order. */
    private static zzqd latencyStats(List<Long> latencies) {
        List<Long> sorted = new ArrayList<>(latencies);
        Collections.sort(sorted);
        long sum = 0;
        for (Long latency : sorted) {
            sum += latency.longValue();
        }
        zzqb stats = new zzqb();
        stats.zza(percentile(sorted, 0.0));
        stats.zzb(percentile(sorted, 25.0));
        stats.zzc(percentile(sorted, 50.0));
        stats.zzd(percentile(sorted, 75.0));
        stats.zze(percentile(sorted, 100.0));
        stats.zzf(Long.valueOf(sum / sorted.size()));
        return stats.zzg();
    }

    /** Nearest-rank percentile of a sorted, non-empty list. */
    private static Long percentile(List<Long> sorted, double percent) {
        int rank = (int) Math.ceil((percent / 100.0) * sorted.size());
        return sorted.get(Math.max(0, rank - 1));
    }

    /** Builds the aggregated event: the key, how many detections shared it, and their latency figures. */
    public final zzwe zza(Object aggregationKey, int count, zzqd latencyStats) {
        zzfq aggregated = new zzfq();
        aggregated.zzc((zzft) aggregationKey);
        aggregated.zza(Integer.valueOf(count));
        aggregated.zzb(latencyStats);
        zzrd event = new zzrd();
        event.zze(this.detector.thick ? zzra.zzc : zzra.zzb);
        event.zzd(aggregated.zze());
        return zzws.zzf(event);
    }
}
