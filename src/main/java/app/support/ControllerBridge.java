/*
 * Puts a detector that Play services loads through DynamiteModule behind DetectorEngine. loadModel
 * builds the detector once and keeps it in the detector field. detect loads it on first use and
 * passes each image through it, and zzb releases it and clears the field, so the next detect loads
 * it again. If the module is missing, loadModel asks for a download at most once per instance and
 * throws UNAVAILABLE. A RemoteException during creation or detection becomes an INTERNAL
 * MlKitException.
 */
package app.support;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.mlkit_vision_barcode.zzah;
import com.google.android.gms.internal.mlkit_vision_barcode.zzaj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzal;
import com.google.android.gms.internal.mlkit_vision_barcode.zzan;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;

import java.util.ArrayList;

/**
 * The "thin" engine: the barcode detector of Google Play services' vision module, used when the
 * app bundles no barcode module and Play services is too old for the ML Kit one. It is never the
 * bundled engine, so loadModel answers false.
 */
public final class ControllerBridge implements DetectorEngine {
    /**
     * Set after the first download request, so later failed loads only log and throw without
     * asking again.
     */
    public boolean downloadRequested;
    public final Context context;
    public final zzah options;
    public final zzwp logger;
    /**
     * Null until loadModel succeeds and again after zzb; loadModel and detect test it to decide
     * whether a load is needed.
     */
    public zzaj detector;

    public ControllerBridge(Context context, com.google.mlkit.vision.barcode.BarcodeScannerOptions barcodeScannerOptions, zzwp logger) {
        zzah detectorOptions = new zzah();
        this.options = detectorOptions;
        this.context = context;
        detectorOptions.zza = barcodeScannerOptions.zza();
        detectorOptions.zzb = barcodeScannerOptions.zzd();
        this.logger = logger;
    }

    @Override
    public final boolean loadModel() throws com.google.mlkit.common.MlKitException {
        // An already loaded detector returns at once, with no second load and no log event.
        if (this.detector != null) {
            return false;
        }
        try {
            // The creator class is instantiated from the module as an IBinder, which zzal.zza
            // turns into an interface whose zzd builds the detector from the wrapped context and
            // the options.
            IBinder creator = DynamiteModule.load(this.context, DynamiteModule.PREFER_REMOTE, com.google.mlkit.common.sdkinternal.OptionalModuleUtils.DEPRECATED_DYNAMITE_MODULE_ID).instantiate("com.google.android.gms.vision.barcode.ChimeraNativeBarcodeDetectorCreator");
            this.detector = zzal.zza(creator).zzd(ObjectWrapper.wrap(this.context), this.options);
        } catch (DynamiteModule.LoadingException e) {
            // A missing module is not thrown here; it falls through to the null check below, which
            // requests the download.
            this.detector = null;
        } catch (RemoteException e) {
            throw new com.google.mlkit.common.MlKitException("Failed to create legacy barcode detector.", com.google.mlkit.common.MlKitException.INTERNAL, e);
        }
        if (this.detector == null) {
            // The vision module is not on the device yet: ask Play services for it once.
            if (!this.downloadRequested) {
                com.google.mlkit.common.sdkinternal.OptionalModuleUtils.requestDownload(this.context, com.google.mlkit.common.sdkinternal.OptionalModuleUtils.BARCODE);
                this.downloadRequested = true;
            }
            // Every failed load logs this event before throwing, including those that come after
            // the single download request.
            BarcodeCommon.logLoadEvent(this.logger, zzrb.zzk);
            throw new com.google.mlkit.common.MlKitException("Waiting for the barcode module to be downloaded. Please wait.", com.google.mlkit.common.MlKitException.UNAVAILABLE);
        }
        BarcodeCommon.logLoadEvent(this.logger, zzrb.zza);
        return false;
    }

    @Override
    public final ArrayList detect(com.google.mlkit.vision.common.InputImage inputImage) throws com.google.mlkit.common.MlKitException {
        if (this.detector == null) {
            // loadModel either fills detector or throws, and its MlKitException leaves detect
            // here.
            loadModel();
        }
        zzaj barcodeDetector = Preconditions.checkNotNull(this.detector);
        // The frame metadata carries the image size, the time from elapsedRealtime and the
        // rotation converted by convertToMVRotation.
        zzan metadata = new zzan(inputImage.getWidth(), inputImage.getHeight(), 0, SystemClock.elapsedRealtime(), com.google.mlkit.vision.common.internal.CommonConvertUtils.convertToMVRotation(inputImage.getRotationDegrees()));
        zzu[] found;
        try {
            // A bitmap goes as it is; every other format is sent as one NV21 frame.
            if (inputImage.getFormat() == -1) {
                IObjectWrapper bitmap = ObjectWrapper.wrap(inputImage.getBitmapInternal());
                found = barcodeDetector.zzf(bitmap, metadata);
            } else {
                IObjectWrapper frame = ObjectWrapper.wrap(com.google.mlkit.vision.common.internal.ImageConvertUtils.getInstance().convertToNv21Buffer(inputImage, false));
                found = barcodeDetector.zze(frame, metadata);
            }
        } catch (RemoteException e) {
            throw new com.google.mlkit.common.MlKitException("Failed to detect with legacy barcode detector", com.google.mlkit.common.MlKitException.INTERNAL, e);
        }
        ArrayList barcodes = new ArrayList();
        // Each result becomes a Barcode mapped through the image's coordinates matrix; an empty
        // result array gives an empty list.
        for (zzu result : found) {
            barcodes.add(new com.google.mlkit.vision.barcode.common.Barcode(new com.google.mlkit.vision.barcode.internal.zzp(result), inputImage.getCoordinatesMatrix()));
        }
        return barcodes;
    }

    @Override
    public final void zzb() {
        zzaj barcodeDetector = this.detector;
        if (barcodeDetector != null) {
            try {
                barcodeDetector.zzd();
            } catch (RemoteException e) {
                android.util.Log.e("LegacyBarcodeScanner", "Failed to release legacy barcode detector.", e);
            }
            this.detector = null;
        }
    }
}
