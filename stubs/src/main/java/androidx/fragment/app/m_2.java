package androidx.fragment.app;

/*
 * Stands in for androidx.fragment's transition operation (not exposed by the served fragment
 * library), under the name tasks.TaskRunner kind 8 uses: o tells whether it is a pop.
 */
public class m_2 {
    public boolean o;
}
