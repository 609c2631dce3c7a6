/*
 * Declares callbacks for walking metadata content: properties, plain values, enum-style arguments,
 * nested elements and annotations, plus visitEnd.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * visitNested and visitAnnotation return separate visitors for nested elements.
 */
public interface MetadataVisitor {
    void visitProperty(Name name, ClassLiteralValue flags);

    /**
     * The returned AnnotationVisitor can hand back a MetadataVisitor through
     * visitNestedAnnotation, so the two interfaces nest recursively.
     */
    AnnotationVisitor visitAnnotation(Name name);

    void visitEnd();

    MetadataVisitor visitNested(ClassId owner, Name id);

    void visitValue(Name name, Object value);

    void visitArgument(Name name, ClassId owner, Name field);


}
