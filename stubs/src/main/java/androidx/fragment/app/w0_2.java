package androidx.fragment.app;

/*
 * Stands in for androidx.fragment's FragmentTransitionImpl (not exposed by the served fragment
 * library), under the name tasks.TaskRunner kind 8 uses.
 */
public class w0_2 {
}
