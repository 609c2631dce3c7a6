package app.visit;

import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Visits the arguments of one annotation.
 */
public interface ArgumentVisitor {
    void visit(Name name, Object value);

    void visitEnd();
}
