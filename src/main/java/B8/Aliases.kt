package B8

/** kotlin-reflect's class literal, under the name the program uses. */
typealias f_2 = kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
