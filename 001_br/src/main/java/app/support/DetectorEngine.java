package app.support;

import java.util.ArrayList;

/**
 * Detection backend chosen in BarcodeScannerCreator; failures surface as StatusException.
 */
public interface DetectorEngine {
    boolean loadModel() throws T4.StatusException;

    ArrayList detect(e5.InputImage inputImage) throws T4.StatusException;

    void release();
}
