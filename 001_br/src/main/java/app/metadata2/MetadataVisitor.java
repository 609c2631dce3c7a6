package app.metadata2;

import app.types.Metadata;
import app.names.ClassId;
import app.names.MemberName;

/**
 * visitNested and visitAnnotation return separate visitors for nested elements.
 */
public interface MetadataVisitor {
    void visitProperty(MemberName name, Metadata flags);

    AnnotationVisitor visitAnnotation(MemberName name);

    void visitEnd();

    MetadataVisitor visitNested(ClassId owner, MemberName id);

    void visitValue(MemberName name, Object value);

    void visitArgument(MemberName name, ClassId owner, MemberName field);


}
