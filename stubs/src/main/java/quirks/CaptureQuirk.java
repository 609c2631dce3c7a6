// Stand-in for a CameraX camera2 device quirk (camera-camera2 is not served), under the name the
// program uses.
package quirks;

public class CaptureQuirk {
}
