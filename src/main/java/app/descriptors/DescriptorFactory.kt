package app.descriptors

import app.cyrarix.SessionHandler
import app.types.EnumEntryValue
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EmptyPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

/**
 * The two lookups of a not-found-classes table (a handler of kind 7): kind 1 makes the empty
 * package fragment of a package name, kind 0 the stand-in class descriptor of a class request.
 */
class DescriptorFactory(@JvmField val owner: SessionHandler, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(key: Any?): Any? {
        val module = owner.primary as ModuleDescriptor
        return when (kind) {
            1 -> EmptyPackageFragmentDescriptor(module, key as FqName)
            else -> {
                val request = key as EnumEntryValue
                val counts = request.arguments.map { (it as? Int) ?: 0 }
                NotFoundClasses(LockBasedStorageManager("NotFoundClasses"), module).getClass(request.classId, counts)
            }
        }
    }
}
