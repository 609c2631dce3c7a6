package androidx.fragment.app;

/*
 * Stands in for androidx.fragment's transition-info holder of one fragment (not exposed by the
 * served fragment library), under the name tasks.TaskRunner kind 8 uses: c is the fragment's
 * state, whose enterTransitionCallback is read.
 */
public class D0_2 {
    /** The fragment state read by the transition. */
    public static class FragmentInfo {
        public Object enterTransitionCallback;
    }

    public FragmentInfo c;
}
