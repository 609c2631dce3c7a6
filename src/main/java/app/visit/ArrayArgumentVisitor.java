package app.visit;

import app.metadata.AnnotationVisitor;
import app.metadata.MetadataVisitor;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

/**
 * Visits the elements of an annotation's array argument, or the annotations of a member: the
 * program's array visitor (app.metadata.AnnotationVisitor) under the loader's names;
 * visitTypeArgument is visitClassLiteral, visitNestedAnnotation is visitAnnotation and finish is
 * visitEnd.
 */
public interface ArrayArgumentVisitor extends AnnotationVisitor {
    void visit(Object value);

    void visitEnumValue(ClassId enumClassId, Name enumEntryName);

    void visitClassLiteral(ClassLiteralValue value);

    ArgumentVisitor visitAnnotation(ClassId classId);

    void visitEnd();

    @Override
    default void visitTypeArgument(ClassLiteralValue value) {
        visitClassLiteral(value);
    }

    @Override
    default MetadataVisitor visitNestedAnnotation(ClassId owner) {
        return visitAnnotation(owner);
    }

    @Override
    default void finish() {
        visitEnd();
    }
}
