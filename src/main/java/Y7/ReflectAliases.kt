package Y7

/** kotlin-reflect's descriptors, under the names the program uses. */
typealias B_2 = kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
typealias c_2 = kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind
typealias f_2 = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
typealias i_2 = kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
typealias L_2 = kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
typealias p_2 = kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
typealias v_2 = kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
