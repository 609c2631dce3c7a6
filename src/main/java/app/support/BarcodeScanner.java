/*
 * Public scanner that checks images and queues them for a BarcodeDetectorImpl. The constructor
 * fixes useThickModel from the cached dynamite check and logs a creation event carrying the
 * options and the thick or thin label. processImage rejects bad input with a failed Task.
 * Otherwise it submits a DetectCallable to the inherited task queue and, on success only, passes
 * the result to MultiModeHandler with the image size.
 */
package app.support;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzws;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class BarcodeScanner extends BaseDetector implements Detector {
    public static final com.google.mlkit.vision.barcode.BarcodeScannerOptions defaultOptions = new com.google.mlkit.vision.barcode.BarcodeScannerOptions.Builder().build();
    public final boolean useThickModel;

    public BarcodeScanner(com.google.mlkit.vision.barcode.BarcodeScannerOptions barcodeScannerOptions, BarcodeDetectorImpl barcodeDetectorImpl, Executor executor, zzwp logger) {
        super(barcodeDetectorImpl, executor);
        // getClass throws NullPointerException for null options before anything is logged.
        barcodeScannerOptions.getClass();
        this.useThickModel = BarcodeCommon.isDynamiteAvailable();
        zzrp optionsRecord = new zzrp();
        optionsRecord.zzi(BarcodeCommon.createOptions(barcodeScannerOptions));
        zzrr scannerOptions = optionsRecord.zzj();
        zzrd event = new zzrd();
        boolean z = this.useThickModel;
        event.zze(z ? zzra.zzc : zzra.zzb);
        event.zzg(scannerOptions);
        logger.zzd(zzws.zzg(event, 1), zzrc.zzk);
    }

    public final Task processImage(com.google.mlkit.vision.common.InputImage inputImage) {
        Task task;
        synchronized (this) {
            // A null image throws here instead of returning a failed Task. Both sides must be at
            // least 32, so a 32x20 image fails with code 3.
            Preconditions.checkNotNull(inputImage, "InputImage can not be null");
            if (this.isClosed.get()) {
                task = Tasks.forException(new com.google.mlkit.common.MlKitException("This detector is already closed!", 14));
            } else if (inputImage.getWidth() < 32 || inputImage.getHeight() < 32) {
                task = Tasks.forException(new com.google.mlkit.common.MlKitException("InputImage width and height should be at least 32!", 3));
            } else {
                task = this.taskQueue.submit(this.executor, new DetectCallable(this, inputImage), this.cancellationTokenSource.getToken());
            }
        }
        return task.onSuccessTask(new app.commands.MultiModeHandler(this, inputImage.getWidth(), inputImage.getHeight()));
    }

    @Override
    public final synchronized void close() {
        super.close();
    }

    @Override
    public final Feature[] getOptionalFeatures() {
        if (this.useThickModel) {
            return com.google.mlkit.common.sdkinternal.OptionalModuleUtils.EMPTY_FEATURES;
        }
        return new Feature[]{com.google.mlkit.common.sdkinternal.OptionalModuleUtils.FEATURE_BARCODE};
    }
}
