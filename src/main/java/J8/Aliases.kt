package J8

/** kotlin-reflect's class data lookup, under the names the program uses. */
typealias f_2 = kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
typealias g_2 = kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
