package app.metadata

import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Visits the arguments of an annotation: o a plain value, k a class literal, q an enum entry,
 * n a nested annotation, l an array, j the end.
 */
interface n_2 {
    fun j()

    fun k(name: Name, value: ClassLiteralValue)

    fun l(name: Name): o_2?

    fun n(classId: ClassId, name: Name): n_2?

    fun o(name: Name, value: Any?)

    fun q(name: Name, enumClassId: ClassId, enumEntryName: Name)
}
