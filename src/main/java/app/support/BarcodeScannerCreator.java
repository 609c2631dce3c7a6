/*
 * Builds one BarcodeDetectorImpl for a given BarcodeScannerOptions key when the LazyInstanceMap
 * asks for it. create picks a logger from the cached dynamite check. It picks an engine from a
 * direct module version check or the Play services version, then combines both with the stored
 * MlKitContext.
 */
package app.support;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxa;

public final class BarcodeScannerCreator extends com.google.mlkit.common.sdkinternal.LazyInstanceMap {
    public final com.google.mlkit.common.sdkinternal.MlKitContext mlKitContext;

    public BarcodeScannerCreator(com.google.mlkit.common.sdkinternal.MlKitContext componentContainerHandle) {
        this.mlKitContext = componentContainerHandle;
    }

    @Override
    public final Object create(Object obj) {
        com.google.mlkit.vision.barcode.BarcodeScannerOptions barcodeScannerOptions = (com.google.mlkit.vision.barcode.BarcodeScannerOptions) obj;
        com.google.mlkit.common.sdkinternal.MlKitContext componentContainerHandle = this.mlKitContext;
        Context context = componentContainerHandle.getApplicationContext();
        DetectorEngine detectorEngine;
        // true != x is simply !x. Without the dynamite module the logger is
        // "play-services-mlkit-barcode-scanning", otherwise "barcode-scanning".
        zzwp logger = zzxa.zzb(true != BarcodeCommon.isDynamiteAvailable() ? "play-services-mlkit-barcode-scanning" : "barcode-scanning");
        zzcs moduleFeatures = CardRemovalMonitor.MODULE_FEATURES;
        boolean z = false;
        // Queries the module version directly instead of using BarcodeCommon's cached answer, so
        // the logger and the engine are chosen from separate reads.
        if (DynamiteModule.getLocalVersion(context, "com.google.mlkit.dynamite.barcode") > 0) {
            z = true;
        }
        // Use the dynamite engine when the module is bundled or Google Play services is recent enough.
        if (z || GoogleApiAvailabilityLight.getInstance().getApkVersion(context) >= 204500000) {
            detectorEngine = new CardRemovalMonitor(context, barcodeScannerOptions, logger);
        } else {
            detectorEngine = new ControllerBridge(context, barcodeScannerOptions, logger);
        }
        return new BarcodeDetectorImpl(componentContainerHandle, barcodeScannerOptions, detectorEngine, logger);
    }
}
