package app.camera.extras;

/**
 * A device quirk that turns on the capture-session workarounds when present.
 */
public interface LensMarker {
}
