package app.support;

import com.google.android.gms.common.Feature;

import java.io.Closeable;

/**
 * A detector that may need optional Play services modules and is closed when no longer used.
 */
public interface Detector extends Closeable {
    Feature[] getOptionalFeatures();

    @Override
    void close();
}
