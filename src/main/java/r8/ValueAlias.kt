package r8

/** kotlin-reflect's metadata proto of an annotation argument's value, under the name the program uses. */
typealias d_2 = kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Annotation.Argument.Value
