package app.types

import kotlin.reflect.jvm.internal.impl.name.ClassId

/** A request for a class by its id and the type-parameter counts of it and its outer classes. */
data class EnumEntryValue(@JvmField val classId: ClassId, @JvmField val arguments: List<*>)
