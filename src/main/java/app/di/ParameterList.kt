/*
 * Holds a mutable list of values; toString prints them followed by a fixed suffix.
 */
package app.di

class ParameterList {
    val values = mutableListOf<Any>()
    override fun toString() = values.toList().toString() + "DefinitionParameters"
}
