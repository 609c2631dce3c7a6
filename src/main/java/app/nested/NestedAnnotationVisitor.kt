/*
 * Passes every argument callback of a nested annotation straight to delegate, which must be set
 * before the first call since each forward uses !!. When the annotation ends, the delegate's end
 * runs first, and then one AnnotationValue wrapping the only element of collected is appended to
 * the parent's extra list.
 */
package app.nested

import app.cyrarix.SessionHandler
import app.metadata.AnnotationVisitor
import app.metadata.MetadataVisitor
import app.visit.ArgumentVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue

/**
 * Visits an annotation nested in an array argument: the arguments go to delegate, and at the end
 * the annotation it collected is added to the parent's elements.
 */
class NestedAnnotationVisitor : ArgumentVisitor {
    @JvmField
    var delegate: ArgumentVisitor? = null

    @JvmField
    var parent: SessionHandler? = null

    @JvmField
    var collected: ArrayList<Any?>? = null

    @JvmField
    var target: ArgumentVisitor? = null

    override fun visit(name: Name?, value: Any?) {
        delegate!!.visit(name, value)
    }

    override fun visitProperty(name: Name?, flags: ClassLiteralValue?) {
        delegate!!.visitProperty(name, flags)
    }

    override fun visitAnnotation(name: Name?): AnnotationVisitor? = delegate!!.visitAnnotation(name)

    override fun visitNested(owner: ClassId?, id: Name?): MetadataVisitor? = delegate!!.visitNested(owner, id)

    override fun visitArgument(name: Name?, owner: ClassId?, field: Name?) {
        delegate!!.visitArgument(name, owner, field)
    }

    /**
     * single() throws if collected holds zero or several elements, and the cast assumes
     * parent.extra is an ArrayList, so either failure surfaces here at the end of the nested
     * annotation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun visitEnd() {
        delegate!!.visitEnd()
        (parent!!.extra as ArrayList<Any?>).add(AnnotationValue(collected!!.single() as AnnotationDescriptor))
    }
}
