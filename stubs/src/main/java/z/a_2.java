// Stand-in for a CameraX camera2 quirk (camera-camera2 is not served), under the name the program
// uses: it carries the value the merged listener keeps.
package z;

public class a_2 {
    public final Object a;

    public a_2(Object a) {
        this.a = a;
    }
}
