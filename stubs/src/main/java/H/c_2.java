// Stand-in for CameraX's FutureCallback (camera-core is not served), under the name the program uses.
package H;

public interface c_2<V> {
    void onSuccess(V result);

    /** The future failed. */
    void Z(Throwable t);
}
