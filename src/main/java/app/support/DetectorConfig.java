package app.support;

/**
 * Detector settings; only the shared default is used.
 */
public final class DetectorConfig {
    public static final DetectorConfig DEFAULT = new DetectorConfig();
}
