package P8

/** kotlin-reflect's error function descriptor, under the name the program uses. */
typealias c_2 = kotlin.reflect.jvm.internal.impl.types.error.ErrorFunctionDescriptor
