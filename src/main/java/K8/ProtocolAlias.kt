package K8

/** kotlin-reflect's serializer extension protocol, under the name the program uses. */
typealias a_2 = kotlin.reflect.jvm.internal.impl.serialization.SerializerExtensionProtocol
