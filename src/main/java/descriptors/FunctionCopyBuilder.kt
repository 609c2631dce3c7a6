/*
 * Declares a fluent builder over kotlin-reflect descriptor types, parameterised by the descriptor
 * type D that build yields. Every method besides build returns FunctionCopyBuilder<D>, so calls
 * chain on one object and finish with build.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * kotlin-reflect's function copy builder, as the program's shrunk copy of it has it (fewer
 * setters than the library's FunctionDescriptor.CopyBuilder).
 * Each setter returns the builder; [build] gives the copy.
 */
interface FunctionCopyBuilder<D> {
    fun a(value: ReceiverParameterDescriptor?): FunctionCopyBuilder<D>
    fun c(list: List<*>?): FunctionCopyBuilder<D>
    fun g(): FunctionCopyBuilder<D>
    fun h(): FunctionCopyBuilder<D>
    fun i(): FunctionCopyBuilder<D>
    fun j(additionalAnnotations: Annotations): FunctionCopyBuilder<D>
    fun k(): FunctionCopyBuilder<D>
    fun l(value: CallableMemberDescriptor?): FunctionCopyBuilder<D>
    fun m(name: Name): FunctionCopyBuilder<D>
    fun n(type: KotlinType): FunctionCopyBuilder<D>
    fun o(visibility: DescriptorVisibility): FunctionCopyBuilder<D>
    fun q(): FunctionCopyBuilder<D>
    fun r(): FunctionCopyBuilder<D>
    fun s(kind: CallableMemberDescriptor.Kind): FunctionCopyBuilder<D>
    fun t(owner: ClassDescriptor): FunctionCopyBuilder<D>
    fun u(): FunctionCopyBuilder<D>
    /**
     * The result is nullable, so a caller has to handle a null copy.
     */
    fun build(): D?
}
