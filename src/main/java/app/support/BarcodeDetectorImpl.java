/*
 * Runs barcode detection through a DetectorEngine and logs each attempt. detect times the call,
 * hands the image to the InputTracker and delegates to the engine. It then passes the outcome to
 * reportResult, which builds format and type lists, emits a per-detection event through
 * DetectionEventSupplier, queues an aggregated event on the ML Kit worker executor and records the
 * time window in metricsLogger.
 */
package app.support;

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

public final class BarcodeDetectorImpl extends DetectorBase {
    /**
     * Shared by all instances. It starts true and is cleared after the first successful detect of
     * any instance; because reportResult runs before the clear, that first success is reported
     * with true.
     */
    public static boolean released = true;
    public final com.google.mlkit.vision.barcode.BarcodeScannerOptions options;
    public final DetectorEngine scanner;
    public final zzwp logger;
    /**
     * Defaults to false. It selects the metrics code in reportResult and the thick or thin label
     * in DetectionEventSupplier.
     */
    public boolean thick;
    public final zzwr metricsLogger;
    public final InputTracker inputTracker = new InputTracker();
    public static final DetectorConfig defaultConfig = DetectorConfig.DEFAULT;

    public BarcodeDetectorImpl(com.google.mlkit.common.sdkinternal.MlKitContext componentContainerHandle, com.google.mlkit.vision.barcode.BarcodeScannerOptions barcodeScannerOptions, DetectorEngine detectorEngine, zzwp logger) {
        super(2);
        Preconditions.checkNotNull(componentContainerHandle, "MlKitContext can not be null");
        Preconditions.checkNotNull(barcodeScannerOptions, "BarcodeScannerOptions can not be null");
        this.options = barcodeScannerOptions;
        this.scanner = detectorEngine;
        this.logger = logger;
        this.metricsLogger = zzwr.zza(componentContainerHandle.getApplicationContext());
    }

    /**
     * Synchronized, so calls on one instance run the engine one at a time. On failure the error is
     * reported with a null list and rethrown. Code 14, the code BarcodeScanner gives a closed
     * detector, is logged as zzk, and every other code as zzab.
     */
    public final synchronized List detect(com.google.mlkit.vision.common.InputImage inputImage) throws com.google.mlkit.common.MlKitException {
        ArrayList arrayList;
        InputTracker tracker = this.inputTracker;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        tracker.track(inputImage);
        try {
            arrayList = this.scanner.detect(inputImage);
            reportResult(zzrb.zza, elapsedRealtime, inputImage, arrayList);
            released = false;
        } catch (com.google.mlkit.common.MlKitException e) {
            reportResult(e.getErrorCode() == 14 ? zzrb.zzk : zzrb.zzab, elapsedRealtime, inputImage, null);
            throw e;
        }
        return arrayList;
    }

    public final void reportResult(zzrb errorCode, long startTime, com.google.mlkit.vision.common.InputImage inputImage, List list) {
        int i;
        zzrn format;
        zzro valueType;
        zzcp formatList = new zzcp();
        zzcp typeList = new zzcp();
        if (list != null) {
            for (com.google.mlkit.vision.barcode.common.Barcode barcode : (List<com.google.mlkit.vision.barcode.common.Barcode>) list) {
                // Formats above 4096 or equal to 0 are looked up as -1, and a format missing from
                // the table, such as 3, falls back to zzrn.zza, so every barcode adds exactly one
                // format entry.
                int rawFormat = barcode.getFormat();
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
                int c = barcode.getValueType();
                SparseArray<zzro> sparseArray2 = BarcodeCommon.typeByCode;
                valueType = sparseArray2.get(c);
                if (valueType == null) {
                    valueType = zzro.zza;
                }
                typeList.zzd(valueType);
            }
        }
        // Latency uses the elapsedRealtime clock, which wall-clock changes do not affect. The
        // wall-clock start is rebuilt as now minus latency, so 40 ms of latency ending at T gives
        // the window T-40 to T.
        long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
        DetectionEventSupplier detectionEventSupplier = new DetectionEventSupplier(this, elapsedRealtime, errorCode, formatList, typeList, inputImage);
        this.logger.zzf(detectionEventSupplier, zzrc.zzj);
        zzfr aggregate = new zzfr();
        aggregate.zze(errorCode);
        aggregate.zzf(released);
        aggregate.zzg(BarcodeCommon.createOptions(this.options));
        aggregate.zzc(formatList.zzf());
        aggregate.zzd(typeList.zzf());
        Object aggregatedEvent = aggregate.zzh();
        ResultHandler resultHandler = new ResultHandler(this);
        zzrc eventName = zzrc.zzbe;
        // Only the aggregated event goes to the worker executor; the per-detection supplier was
        // handed to the logger on the calling thread.
        java.util.concurrent.Executor executor = com.google.mlkit.common.sdkinternal.MLTaskExecutor.workerThreadExecutor();
        zzwp eventLogger = this.logger;
        executor.execute(() -> resultHandler.logAggregated(eventLogger, eventName, aggregatedEvent, elapsedRealtime));
        long currentTimeMillis = System.currentTimeMillis();
        long startMillis = currentTimeMillis - elapsedRealtime;
        metricsLogger.zzc(this.thick ? 24302 : 24301, errorCode.zza(), startMillis, currentTimeMillis);
    }
}
