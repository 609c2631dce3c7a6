package Y7

import N8.A_2
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * kotlin-reflect's function copy builder, as the program's shrunk copy of it has it (fewer
 * setters than the library's FunctionDescriptor.CopyBuilder), under the name the program uses.
 * Each setter returns the builder; [build] gives the copy.
 */
interface u_2<D> {
    fun a(value: B_2?): u_2<D>
    fun c(list: List<*>?): u_2<D>
    fun g(): u_2<D>
    fun h(): u_2<D>
    fun i(): u_2<D>
    fun j(additionalAnnotations: Z7.h_2): u_2<D>
    fun k(): u_2<D>
    fun l(value: b8.y_2?): u_2<D>
    fun m(name: Name): u_2<D>
    fun n(type: A_2): u_2<D>
    fun o(visibility: p_2): u_2<D>
    fun q(): u_2<D>
    fun r(): u_2<D>
    fun s(kind: c_2): u_2<D>
    fun t(owner: f_2): u_2<D>
    fun u(): u_2<D>
    fun build(): D?
}
