package descriptors

import N8.A_2
import Y7.B_2
import Y7.c_2
import Y7.f_2
import Y7.p_2

/**
 * kotlin-reflect's function copy builder, as the program's shrunk copy of it has it (fewer
 * setters than the library's FunctionDescriptor.CopyBuilder), under the name the program uses.
 * Each setter returns the builder; [build] gives the copy.
 */
interface FunctionCopyBuilder<D> {
    fun a(value: B_2?): FunctionCopyBuilder<D>
    fun c(list: List<*>?): FunctionCopyBuilder<D>
    fun g(): FunctionCopyBuilder<D>
    fun h(): FunctionCopyBuilder<D>
    fun i(): FunctionCopyBuilder<D>
    fun j(additionalAnnotations: Z7.h_2): FunctionCopyBuilder<D>
    fun k(): FunctionCopyBuilder<D>
    fun l(value: b8.y_2?): FunctionCopyBuilder<D>
    fun m(name: w8.g_2): FunctionCopyBuilder<D>
    fun n(type: A_2): FunctionCopyBuilder<D>
    fun o(visibility: p_2): FunctionCopyBuilder<D>
    fun q(): FunctionCopyBuilder<D>
    fun r(): FunctionCopyBuilder<D>
    fun s(kind: c_2): FunctionCopyBuilder<D>
    fun t(owner: f_2): FunctionCopyBuilder<D>
    fun u(): FunctionCopyBuilder<D>
    fun build(): D?
}
