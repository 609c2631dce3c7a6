package camera;

/**
 * The camera's reopen state: c tells whether the camera keeps trying to reopen (active resume),
 * which makes the retry delay grow with the time spent retrying.
 */
public class CameraReopenState {
    public boolean activeResume;

    public boolean c() {
        return activeResume;
    }
}
