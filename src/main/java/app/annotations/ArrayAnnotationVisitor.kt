package app.annotations

import app.metadata.AnnotationVisitor
import app.metadata.MetadataVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue

/**
 * Visits an annotation that is the argument [name] of another: every call goes on to the nested
 * annotation's own visitor ([delegate]), and at the end the one annotation it collected into
 * [collected] becomes the argument's value in [arguments], the outer annotation's arguments.
 */
class ArrayAnnotationVisitor(
    private val delegate: MetadataVisitor,
    private val arguments: MutableMap<Name?, Any?>,
    private val name: Name?,
    private val collected: ArrayList<Any?>,
) : MetadataVisitor {

    override fun visitProperty(name: Name?, flags: ClassLiteralValue?) {
        delegate.visitProperty(name, flags)
    }

    override fun visitAnnotation(name: Name?): AnnotationVisitor? = delegate.visitAnnotation(name)

    override fun visitNested(owner: ClassId?, id: Name?): MetadataVisitor? = delegate.visitNested(owner, id)

    override fun visitValue(name: Name?, value: Any?) {
        delegate.visitValue(name, value)
    }

    override fun visitArgument(name: Name?, owner: ClassId?, field: Name?) {
        delegate.visitArgument(name, owner, field)
    }

    override fun visitEnd() {
        delegate.visitEnd()
        arguments[name] = AnnotationValue(collected.single() as AnnotationDescriptor)
    }
}
