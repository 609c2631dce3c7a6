/*
 * Flattens an error list into a one-entry log map, with ERROR holding each error's string form
 * joined by underscores; null or empty input gives an empty map.
 */
package stone.converter

import stone.application.enums.ErrorsEnum

object LoggerErrorListConverter : Converter<List<ErrorsEnum>, Map<String, String>> {

    const val KEY_ERROR = "ERROR"

    override fun from(input: List<ErrorsEnum>?): Map<String, String> {
        return if (input.isNullOrEmpty()) {
            emptyMap()
        } else {
            mapOf(
                KEY_ERROR to input.joinToString("_")
            )
        }
    }
}
