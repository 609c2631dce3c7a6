/*
 * Holds six shared Visibility constants, one per name; JvmField exposes each one to Java callers
 * as a plain static field.
 */
package descriptors

/** The visibilities a declaration can have. */
object Visibilities {
    @JvmField val PRIVATE = Visibility("private")
    @JvmField val PRIVATE_TO_THIS = Visibility("private_to_this")
    @JvmField val PROTECTED = Visibility("protected")
    @JvmField val INTERNAL = Visibility("internal")
    @JvmField val PUBLIC = Visibility("public")
    @JvmField val LOCAL = Visibility("local")
}
