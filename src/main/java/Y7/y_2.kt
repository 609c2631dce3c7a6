package Y7

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderKt
import kotlin.reflect.jvm.internal.impl.name.FqName

/** kotlin-reflect's package fragment provider helpers, under the name the program uses. */
object y_2 {
    /** The provider's fragments of the package. */
    @JvmStatic
    fun i(provider: PackageFragmentProvider, fqName: FqName): List<PackageFragmentDescriptor> =
        PackageFragmentProviderKt.packageFragments(provider, fqName)
}
