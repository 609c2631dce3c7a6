package app.camera.extras;

/**
 * A camera quirk that turns on the capture-session workarounds when present.
 */
public interface PrivilegedMarker {
}
