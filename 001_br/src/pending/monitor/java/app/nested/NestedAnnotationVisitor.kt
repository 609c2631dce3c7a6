package app.nested

import app.cyrarix.SessionHandler
import app.visit.ArgumentVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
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

    @Suppress("UNCHECKED_CAST")
    override fun visitEnd() {
        delegate!!.visitEnd()
        (parent!!.extra as ArrayList<Any?>).add(AnnotationValue(collected!!.single() as AnnotationDescriptor))
    }
}
