/*
 * Callers go through detect, which loads the scanner on first use, initializes it once, turns the
 * input image into frame metadata and image data, and wraps each result as a Barcode. scanner and
 * loaded describe the current remote scanner, bundled records which module it came from, and
 * downloadRequested stops repeated download requests. zzb releases the scanner and clears that
 * state, so a later detect loads again. Load failures surface as MlKitException, with UNAVAILABLE
 * used only when the Play services modules are missing or fail to load.
 */
package app.support;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyu;

import java.util.ArrayList;
import java.util.List;

/**
 * The "thick" engine: the barcode scanner of a dynamite module, either the one bundled with the
 * app ("com.google.mlkit.dynamite.barcode") or, when that is absent, the optional barcode module of
 * Google Play services. loadModel answers whether the bundled module is the one in use.
 */
public final class CardRemovalMonitor implements DetectorEngine {
    /** The names of the optional Play services modules the Play services scanner needs. */
    public static final zzcs MODULE_FEATURES = zzcs.zzh(com.google.mlkit.common.sdkinternal.OptionalModuleUtils.BARCODE, com.google.mlkit.common.sdkinternal.OptionalModuleUtils.TFLITE_DYNAMITE);
    /**
     * Set on each fresh load to the source chosen, and returned unchanged by loadModel while a
     * scanner exists.
     */
    public boolean bundled;
    /**
     * Latches after the first download request and is never cleared here, so repeated failed loads
     * do not ask again.
     */
    public boolean downloadRequested;
    /**
     * True once the current scanner's zze call succeeded; zzb clears it along with the scanner, so
     * a reloaded scanner is initialized again.
     */
    public boolean loaded;
    public final Context context;
    public final com.google.mlkit.vision.barcode.BarcodeScannerOptions options;
    public final zzwp logger;
    public zzyl scanner;

    public CardRemovalMonitor(Context context, com.google.mlkit.vision.barcode.BarcodeScannerOptions barcodeScannerOptions, zzwp logger) {
        this.context = context;
        this.options = barcodeScannerOptions;
        this.logger = logger;
    }

    /** A local module version above 0 means the module is bundled with the app. */
    public static boolean isBundled(Context context) {
        return DynamiteModule.getLocalVersion(context, "com.google.mlkit.dynamite.barcode") > 0;
    }

    @Override
    public final boolean loadModel() throws com.google.mlkit.common.MlKitException {
        // With a scanner already made, nothing is reloaded; the source it came from is reported.
        if (this.scanner != null) {
            return this.bundled;
        }
        // The bundled module is preferred whenever it is present; Play services is only the
        // fallback.
        if (isBundled(this.context)) {
            this.bundled = true;
            try {
                this.scanner = createScanner(DynamiteModule.PREFER_LOCAL, "com.google.mlkit.dynamite.barcode", "com.google.mlkit.vision.barcode.bundled.internal.ThickBarcodeScannerCreator");
            } catch (DynamiteModule.LoadingException e) {
                throw new com.google.mlkit.common.MlKitException("Failed to load the bundled barcode module.", com.google.mlkit.common.MlKitException.INTERNAL, e);
            } catch (RemoteException e) {
                throw new com.google.mlkit.common.MlKitException("Failed to create thick barcode scanner.", com.google.mlkit.common.MlKitException.INTERNAL, e);
            }
        } else {
            this.bundled = false;
            // The barcode and TFLite modules must be installed before the Play services scanner is
            // tried; otherwise a download is requested and the caller is told to retry later.
            if (!com.google.mlkit.common.sdkinternal.OptionalModuleUtils.areAllRequiredModulesAvailable(this.context, (List<String>) MODULE_FEATURES)) {
                throw moduleUnavailable();
            }
            try {
                this.scanner = createScanner(DynamiteModule.PREFER_REMOTE, com.google.mlkit.common.sdkinternal.OptionalModuleUtils.BARCODE_MODULE_ID, "com.google.android.gms.vision.barcode.mlkit.BarcodeScannerCreator");
            } catch (DynamiteModule.LoadingException e) {
                // A load failure of the remote module is treated like a missing module, so it also
                // leads to the one-time download request.
                throw moduleUnavailable();
            } catch (RemoteException e) {
                throw new com.google.mlkit.common.MlKitException("Failed to create thin barcode scanner.", com.google.mlkit.common.MlKitException.INTERNAL, e);
            }
        }
        // Catches creation returning null without throwing, so no caller proceeds with a null
        // scanner.
        if (this.scanner == null) {
            throw new com.google.mlkit.common.MlKitException("Failed to create barcode scanner.", com.google.mlkit.common.MlKitException.INTERNAL);
        }
        BarcodeCommon.logLoadEvent(this.logger, zzrb.zza);
        return this.bundled;
    }

    /** Asks Play services for the modules once, logs the miss and reports the module as unavailable. */
    private com.google.mlkit.common.MlKitException moduleUnavailable() {
        if (!this.downloadRequested) {
            com.google.mlkit.common.sdkinternal.OptionalModuleUtils.requestDownload(this.context, (List<String>) MODULE_FEATURES);
            this.downloadRequested = true;
        }
        BarcodeCommon.logLoadEvent(this.logger, zzrb.zzk);
        return new com.google.mlkit.common.MlKitException("Waiting for the barcode module to be downloaded. Please wait.", com.google.mlkit.common.MlKitException.UNAVAILABLE);
    }

    /**
     * Loads the module under the given policy, instantiates the named creator class as a binder,
     * and asks it for a scanner bound to the app context and two values read from the options.
     */
    final zzyl createScanner(DynamiteModule.VersionPolicy versionPolicy, String moduleId, String creatorClass) throws DynamiteModule.LoadingException, RemoteException {
        IBinder creator = DynamiteModule.load(this.context, versionPolicy, moduleId).instantiate(creatorClass);
        return zzyn.zza(creator).zzd(ObjectWrapper.wrap(this.context), new zzyd(this.options.zza(), this.options.zzd()));
    }

    @Override
    public final ArrayList detect(com.google.mlkit.vision.common.InputImage inputImage) throws com.google.mlkit.common.MlKitException {
        // The lazy load lets detect work without a prior loadModel call; its exceptions pass
        // through unchanged.
        if (this.scanner == null) {
            loadModel();
        }
        zzyl barcodeScanner = Preconditions.checkNotNull(this.scanner);
        if (!this.loaded) {
            try {
                barcodeScanner.zze();
                this.loaded = true;
            } catch (RemoteException e) {
                throw new com.google.mlkit.common.MlKitException("Failed to init barcode scanner.", com.google.mlkit.common.MlKitException.INTERNAL, e);
            }
        }
        com.google.mlkit.vision.common.internal.ImageUtils imageUtils = com.google.mlkit.vision.common.internal.ImageUtils.getInstance();
        // The frame metadata holds the format, the size, the rotation converted from degrees to
        // the scanner's rotation code, and the time since boot.
        zzyu metadata = new zzyu(inputImage.getFormat(), inputImage.getWidth(), inputImage.getHeight(), com.google.mlkit.vision.common.internal.CommonConvertUtils.convertToMVRotation(inputImage.getRotationDegrees()), SystemClock.elapsedRealtime());
        List<zzyb> found;
        try {
            found = barcodeScanner.zzd(imageUtils.getImageDataWrapper(inputImage), metadata);
        } catch (RemoteException e) {
            throw new com.google.mlkit.common.MlKitException("Failed to run barcode scanner.", com.google.mlkit.common.MlKitException.INTERNAL, e);
        }
        ArrayList barcodes = new ArrayList();
        // Each raw result becomes a Barcode carrying the image's coordinate matrix; no results
        // give an empty list.
        for (zzyb result : found) {
            barcodes.add(new com.google.mlkit.vision.barcode.common.Barcode(new com.google.mlkit.vision.barcode.internal.zzn(result), inputImage.getCoordinatesMatrix()));
        }
        return barcodes;
    }

    @Override
    public final void zzb() {
        // With no scanner there is nothing to do, so calling this twice is harmless.
        zzyl barcodeScanner = this.scanner;
        if (barcodeScanner != null) {
            try {
                barcodeScanner.zzf();
            } catch (RemoteException e) {
                // A failed release is only logged; the scanner is still dropped, so the next
                // detect loads a fresh one.
                android.util.Log.e("BarcodeScanner", "Failed to release barcode scanner.", e);
            }
            this.scanner = null;
            this.loaded = false;
        }
    }
}
