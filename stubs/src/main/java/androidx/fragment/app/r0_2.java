package androidx.fragment.app;

/*
 * Stands in for androidx.fragment's FragmentTransition holder (not exposed by the served fragment
 * library), under the name tasks.TaskRunner kind 8 uses: a is the platform transition
 * implementation.
 */
public final class r0_2 {
    public static final w0_2 a = new w0_2();

    private r0_2() {
    }
}
