package b8

/** kotlin-reflect's callable member descriptor, under the name the program uses. */
typealias y_2 = kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
