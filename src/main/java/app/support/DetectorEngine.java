/*
 * Detection backend used by BarcodeDetectorImpl; detect returns the found barcodes or throws
 * MlKitException.
 */
package app.support;

import java.util.ArrayList;

public interface DetectorEngine {
    boolean loadModel() throws com.google.mlkit.common.MlKitException;

    ArrayList detect(com.google.mlkit.vision.common.InputImage inputImage) throws com.google.mlkit.common.MlKitException;

    void zzb();
}
