package app.visit;

import app.metadata.MetadataVisitor;

import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Visits the arguments of one annotation: the program's annotation-argument visitor
 * (app.metadata.MetadataVisitor) under the names the annotation loader's callers use; visit is
 * its visitValue.
 */
public interface ArgumentVisitor extends MetadataVisitor {
    void visit(Name name, Object value);

    void visitEnd();

    @Override
    default void visitValue(Name name, Object value) {
        visit(name, value);
    }
}
