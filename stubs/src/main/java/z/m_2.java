// Stand-in for a CameraX camera2 quirk (camera-camera2 is not served), under the name the program uses.
package z;

public class m_2 {
}
