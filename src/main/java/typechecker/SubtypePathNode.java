/*
 * Immutable link in a chain of KotlinType values; each node holds its type and the next node.
 */
package typechecker;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class SubtypePathNode {

    public final KotlinType a;
    public final SubtypePathNode b;

    public SubtypePathNode(KotlinType element, SubtypePathNode next) {
        this.a = element;
        this.b = next;

    }
}
