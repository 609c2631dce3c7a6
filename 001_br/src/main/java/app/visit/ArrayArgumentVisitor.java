package app.visit;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

/**
 * Visits the elements of an annotation's array argument, or the annotations of a member.
 */
public interface ArrayArgumentVisitor {
    void visit(Object value);

    void visitEnumValue(ClassId enumClassId, Name enumEntryName);

    void visitClassLiteral(ClassLiteralValue value);

    ArgumentVisitor visitAnnotation(ClassId classId);

    void visitEnd();
}
