/*
 * Creates BarcodeScanner front ends on top of detectors obtained from the BarcodeScannerCreator.
 */
package app.support;

import com.google.android.gms.internal.mlkit_vision_barcode.zzxa;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;

public final class BarcodeScannerFactory {
    public final BarcodeScannerCreator scannerFactory;
    public final ExecutorSelector executorSelector;

    public BarcodeScannerFactory(BarcodeScannerCreator barcodeScannerFactory, ExecutorSelector executorSelector, com.google.mlkit.common.sdkinternal.MlKitContext componentContainerHandle) {
        this.scannerFactory = barcodeScannerFactory;
        this.executorSelector = executorSelector;
    }

    /**
     * The detector comes from the creator's get, keyed by the options. Each call still builds a
     * new BarcodeScanner with the executor from getExecutorToUse(null) and a logger chosen by the
     * cached dynamite check.
     */
    public final BarcodeScanner create(com.google.mlkit.vision.barcode.BarcodeScannerOptions barcodeScannerOptions) {
        com.google.mlkit.vision.barcode.BarcodeScannerOptions barcodeScannerOptions2 = BarcodeScanner.defaultOptions;
        BarcodeDetectorImpl barcodeDetectorImpl = (BarcodeDetectorImpl) this.scannerFactory.get(barcodeScannerOptions);
        barcodeScannerOptions.getClass();
        return new BarcodeScanner(barcodeScannerOptions, barcodeDetectorImpl, this.executorSelector.getExecutorToUse(null), zzxa.zzb(true != BarcodeCommon.isDynamiteAvailable() ? "play-services-mlkit-barcode-scanning" : "barcode-scanning"));
    }
}
