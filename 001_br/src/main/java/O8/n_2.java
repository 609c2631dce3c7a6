package O8;

import N8.A_2;

/**
 * Immutable node that pairs an element with the next node. Both fields are final.
 */
public final class n_2 {

    public final A_2 a;
    public final n_2 b;

    public n_2(A_2 element, n_2 next) {
        this.a = element;
        this.b = next;

    }
}
