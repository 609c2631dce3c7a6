/*
 * Wraps one image as a Callable whose call runs detect on the owner's detector, so the detection
 * can be handed to an executor and its result or exception returned.
 */
package app.support;

import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.Callable;

/**
 * Runs one detection on the detector behind a BaseDetector.
 */
public final class DetectCallable implements Callable<Object> {
    public final BaseDetector owner;
    public final InputImage inputImage;

    public DetectCallable(BaseDetector owner, InputImage inputImage) {
        this.owner = owner;
        this.inputImage = inputImage;
    }

    @Override
    public final Object call() throws Exception {
        return owner.detector.detect(inputImage);
    }
}
