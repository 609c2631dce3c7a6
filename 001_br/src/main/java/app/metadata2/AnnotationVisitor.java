package app.metadata2;

import app.types.Metadata;
import app.names.ClassId;
import app.names.MemberName;

public interface AnnotationVisitor {
    void visit(Object value);

    /**
     * Returns a visitor for a nested annotation of the given owner.
     */
    MetadataVisitor visitNestedAnnotation(ClassId owner);

    void visitTypeArgument(Metadata value);

    void visitEnumValue(ClassId owner, MemberName field);

    void finish();
}
