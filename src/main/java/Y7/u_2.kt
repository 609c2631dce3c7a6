package Y7

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * kotlin-reflect's function copy builder, as the program's shrunk copy of it has it (fewer
 * setters than the library's FunctionDescriptor.CopyBuilder), under the name the program uses.
 * Each setter returns the builder; [build] gives the copy.
 */
interface u_2<D> {
    fun a(value: ReceiverParameterDescriptor?): u_2<D>
    fun c(list: List<*>?): u_2<D>
    fun g(): u_2<D>
    fun h(): u_2<D>
    fun i(): u_2<D>
    fun j(additionalAnnotations: Annotations): u_2<D>
    fun k(): u_2<D>
    fun l(value: CallableMemberDescriptor?): u_2<D>
    fun m(name: Name): u_2<D>
    fun n(type: KotlinType): u_2<D>
    fun o(visibility: DescriptorVisibility): u_2<D>
    fun q(): u_2<D>
    fun r(): u_2<D>
    fun s(kind: CallableMemberDescriptor.Kind): u_2<D>
    fun t(owner: ClassDescriptor): u_2<D>
    fun u(): u_2<D>
    fun build(): D?
}
