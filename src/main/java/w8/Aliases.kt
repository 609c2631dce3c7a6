package w8

/** kotlin-reflect's names, under the names the program uses. */
typealias g_2 = kotlin.reflect.jvm.internal.impl.name.Name
typealias b_2 = kotlin.reflect.jvm.internal.impl.name.ClassId
