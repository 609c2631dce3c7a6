package K8

/** kotlin-reflect's deserialized package fragment, under the name the program uses. */
typealias d_2 = kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment
