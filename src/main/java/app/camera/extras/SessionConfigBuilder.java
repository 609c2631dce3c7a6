package app.camera.extras;

/**
 * Device quirk read when the capture session is built without the workarounds.
 */
public interface SessionConfigBuilder {
}
