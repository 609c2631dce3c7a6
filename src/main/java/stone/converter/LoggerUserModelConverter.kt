/*
 * Summarizes a user list for logging as the first user's stone code plus the list size; null or
 * empty input gives an empty map.
 */
package stone.converter

import stone.user.UserModel

object LoggerUserModelConverter : Converter<List<UserModel>, Map<String, String>> {

    const val USER_MODEL_LENGTH = "USER_MODEL_LENGTH"
    const val STONE_CODE = "STONE_CODE"

    override fun from(input: List<UserModel>?): Map<String, String> {
        return if (input.isNullOrEmpty()) {
            emptyMap()
        } else {
            HashMap<String, String>().apply {
                putAll(mapOf())
                // Only the first element's code is logged, even when the list holds several users.
                put(STONE_CODE, input[0].stoneCode)
                put(USER_MODEL_LENGTH, input.size.toString())
            }
        }
    }
}
