package N8

/** kotlin-reflect's type, under the name the program uses. */
typealias A_2 = kotlin.reflect.jvm.internal.impl.types.KotlinType
