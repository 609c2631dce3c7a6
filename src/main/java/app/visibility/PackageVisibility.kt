package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

/**
 * Visibilidade por pacote (package-private do Java).
 */
class PackageVisibility(s: String, b: Boolean) : Visibility(s, b) {

	/**
	 * Result is 0 for itself, 1 against Private or PrivateToThis, and -1 for any other visibility.
	 */
	override fun compareTo(visibility: Visibility): Int? = when {
		this === visibility -> 0
		visibility === Visibilities.Private.INSTANCE        -> 1
		visibility === Visibilities.PrivateToThis.INSTANCE        -> 1
		else                    -> -1
	}

	override fun normalize(): Visibility = Visibilities.Protected.INSTANCE

	override fun getInternalDisplayName(): String = "public/*package*/"

	companion object {
		@JvmField
		val d = PackageVisibility("package", false)
	}
}
