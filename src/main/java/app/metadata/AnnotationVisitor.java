/*
 * Receives an annotation's parts one call at a time: plain values, class literals and enum
 * constants, plus nested annotations, each handed its own MetadataVisitor, with finish as the
 * closing call.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface AnnotationVisitor {
    void visit(Object value);

    MetadataVisitor visitNestedAnnotation(ClassId owner);

    void visitTypeArgument(ClassLiteralValue value);

    void visitEnumValue(ClassId owner, Name field);

    void finish();
}
