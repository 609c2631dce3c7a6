package app.metadata

/**
 * Visits the arguments of an annotation: o a plain value, k a class literal, q an enum entry,
 * n a nested annotation, l an array, j the end.
 */
interface n_2 {
    fun j()

    fun k(name: w8.g_2, value: B8.f_2)

    fun l(name: w8.g_2): o_2?

    fun n(classId: w8.b_2, name: w8.g_2): n_2?

    fun o(name: w8.g_2, value: Any?)

    fun q(name: w8.g_2, enumClassId: w8.b_2, enumEntryName: w8.g_2)
}
