package app.support;

import J8.DetectorBase;

import android.os.SystemClock;
import android.util.SparseArray;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzro;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwr;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs detection through the chosen engine and logs every attempt, successful or failed.
 */
public final class BarcodeDetectorImpl extends DetectorBase {
    /**
     * Static, so it is shared by every instance. It is cleared by the first successful detect in
     * any instance; failed detections leave it true.
     */
    public static boolean firstRun = true;
    public final Z4.BarcodeScannerOptions options;
    public final DetectorEngine engine;
    public final zzwp logger;
    public boolean usedFallback;
    public final zzwr metricsLogger;
    public final f5.InputTracker inputTracker = new f5.InputTracker();
    public static final f5.DetectorConfig defaultConfig = f5.DetectorConfig.DEFAULT;

    public BarcodeDetectorImpl(X4.ComponentContainerHandle componentContainerHandle, Z4.BarcodeScannerOptions barcodeScannerOptions, DetectorEngine detectorEngine, zzwp logger) {
        super(2);
        Preconditions.checkNotNull(componentContainerHandle, "MlKitContext can not be null");
        Preconditions.checkNotNull(barcodeScannerOptions, "BarcodeScannerOptions can not be null");
        this.options = barcodeScannerOptions;
        this.engine = detectorEngine;
        this.logger = logger;
        this.metricsLogger = zzwr.zza(componentContainerHandle.getApplicationContext());
    }

    /**
     * Synchronized per instance, so one detector runs a single detection at a time. A failure is
     * logged, then the same exception is rethrown.
     */
    public final synchronized List detect(e5.InputImage inputImage) throws T4.StatusException {
        ArrayList arrayList;
        f5.InputTracker tracker = this.inputTracker;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        tracker.track(inputImage);
        try {
            arrayList = this.engine.detect(inputImage);
            reportResult(zzrb.zza, elapsedRealtime, inputImage, arrayList);
            // Cleared only after reporting, so the first success is still logged as a first run.
            firstRun = false;
        } catch (T4.StatusException e) {
            // Status code 14 is logged as MODEL_NOT_DOWNLOADED; every other code is logged as
            // UNKNOWN_ERROR.
            reportResult(e.errorCode == 14 ? zzrb.zzk : zzrb.zzab, elapsedRealtime, inputImage, null);
            throw e;
        }
        return arrayList;
    }

    public final void reportResult(zzrb errorCode, long startTime, e5.InputImage inputImage, List list) {
        int i;
        zzrn format;
        zzro valueType;
        zzcp formatList = new zzcp();
        zzcp typeList = new zzcp();
        // A failed detection passes null and is logged with empty format and type lists.
        if (list != null) {
            for (b5.Barcode barcode : (List<b5.Barcode>) list) {
                int rawFormat = barcode.parcelWrapper.getFormat();
                // Raw format 0 and values above 4096 become -1. Values not in the table, such as 3
                // or negatives, also end up as FORMAT_UNKNOWN through the null fallback below.
                if (rawFormat <= 4096) {
                    if (rawFormat != 0) {
                        i = rawFormat;
                    } else {
                        i = -1;
                    }
                } else {
                    i = -1;
                    rawFormat = -1;
                }
                SparseArray<zzrn> sparseArray = BarcodeCommon.formatByCode;
                format = sparseArray.get(i);
                if (format == null) {
                    format = zzrn.zza;
                }
                formatList.zzd(format);
                int c = barcode.parcelWrapper.getValueType();
                SparseArray<zzro> sparseArray2 = BarcodeCommon.typeByCode;
                valueType = sparseArray2.get(c);
                // Value types missing from typeByCode are logged as TYPE_UNKNOWN.
                if (valueType == null) {
                    valueType = zzro.zza;
                }
                typeList.zzd(valueType);
            }
        }
        // Latency is taken after the list walk, so it includes the time spent mapping results.
        long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
        DetectionEventSupplier detectionEventSupplier = new DetectionEventSupplier(this, elapsedRealtime, errorCode, formatList, typeList, inputImage);
        this.logger.zzf(detectionEventSupplier, zzrc.zzj);
        zzfr aggregate = new zzfr();
        aggregate.zze(errorCode);
        aggregate.zzf(firstRun);
        aggregate.zzg(BarcodeCommon.createOptions(this.options));
        aggregate.zzc(formatList.zzf());
        aggregate.zzd(typeList.zzf());
        Object aggregatedEvent = aggregate.zzh();
        ResultHandler resultHandler = new ResultHandler(this);
        zzrc eventName = zzrc.zzbe;
        X4.BackgroundExecutor executor = X4.BackgroundExecutor.INSTANCE;
        zzwp eventLogger = this.logger;
        // The aggregated event is logged on the background executor. The lambda captures only
        // effectively final locals.
        executor.execute(() -> eventLogger.zzh(eventName, aggregatedEvent, elapsedRealtime, resultHandler));
        long currentTimeMillis = System.currentTimeMillis();
        // The wall-clock start is derived from elapsed realtime: now 10,000 ms minus 40 ms elapsed
        // gives a start of 9,960 ms.
        long startMillis = currentTimeMillis - elapsedRealtime;
        metricsLogger.zzc(this.usedFallback ? 24302 : 24301, errorCode.zza(), startMillis, currentTimeMillis);
    }
}
