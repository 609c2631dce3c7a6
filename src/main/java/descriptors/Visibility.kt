package descriptors

/** A declaration's visibility, by name. */
class Visibility(val name: String) {
    override fun toString(): String = name
}
