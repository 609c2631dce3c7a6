package reflect.loading

import app.support.TaggedHolder
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass.Factory as KotlinClassFactory
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion as PinData
import kotlin.reflect.jvm.internal.impl.name.ClassId
import util.HexCodec

class ClassLoaderClassFinder(@JvmField val loader: ClassLoader) {
    fun findKotlinClass(classId: ClassId, jvmMetadataVersion: PinData): TaggedHolder? {
        // Nested classes use '$' in JVM binary names, so "Outer.Inner" becomes "Outer$Inner".
        val simpleName = classId.relativeClassName.asString().replace('.', '$')
        // Root-package classes get no prefix, so the name never starts with a dot.
        val fqName = if (classId.packageFqName.isRoot()) simpleName else "${classId.packageFqName}.$simpleName"

        val klass = HexCodec.tryLoadClass(fqName, loader) ?: return null
        return TaggedHolder(KotlinClassFactory.create(klass) ?: return null, 21)
    }
}
