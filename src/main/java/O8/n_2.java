package O8;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * Immutable node that pairs an element with the next node. Both fields are final.
 */
public final class n_2 {

    public final KotlinType a;
    public final n_2 b;

    public n_2(KotlinType element, n_2 next) {
        this.a = element;
        this.b = next;

    }
}
