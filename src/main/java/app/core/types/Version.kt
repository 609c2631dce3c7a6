/*
 * Packs three byte-sized components into one Int that drives ordering, equality and hashing.
 */
package app.core.types

/**
 * Version of three components, each in 0..255, packed into a single Int [code].
 */
class Version(public val major: Int, public val minor: Int, public val patch: Int) : Comparable<Version> {
    init {
        require(major in 0 until 0x100 && minor in 0 until 0x100 && patch in 0 until 0x100) {
            "Version components are out of range: $major.$minor.$patch"
        }
    }
    
    /**
     * Major sits in bits 16-23, minor in 8-15, patch in 0-7; 2.0.20 gives 131072 + 20 = 131092.
     */
    val code = (major shl 16) + (minor shl 8) + patch
    
    /**
     * Codes stay below 2^24, so the subtraction cannot overflow.
     */
    override fun compareTo(other: Version): Int = this.code - other.code

    override fun equals(other: Any?): Boolean = this === other || other is Version && this.code == other.code

    override fun hashCode(): Int = code
    
    override fun toString() = "$major.$minor.$patch"
    
    companion object {
        val DEFAULT = Version(2, 0, 20)
    }
}
