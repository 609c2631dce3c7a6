package app.compress;


/**
 * Compresses an image on its owner's handler; the result comes back through the given handler.
 */
public interface ImageCompressor {
    void compressImage(Object ratio);
}
