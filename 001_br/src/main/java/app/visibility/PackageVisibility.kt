package app.visibility

import Y7.e0_2
import Y7.f0_2
import Y7.g0_2
import Y7.k0_2

/**
 * Visibilidade por pacote (package-private do Java).
 */
class PackageVisibility(s: String, b: Boolean) : k0_2(s, b) {

	/**
	 * Result is 0 for itself, 1 against e0_2.d or f0_2.d, and -1 for any other visibility.
	 */
	override fun a(visibility: k0_2): Int? = when {
		this === visibility -> 0
		visibility === e0_2.d        -> 1
		visibility === f0_2.d        -> 1
		else                    -> -1
	}

	override fun k(): k0_2 = g0_2.d

	override fun d(): String = "public/*package*/"

	companion object {
		@JvmField
		val d = PackageVisibility("package", false)
	}
}
