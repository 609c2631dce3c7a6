/*
 * securityCode defaults to null, and each of the three tracks defaults to an empty string.
 */
package stone.providers.model.auth.payment

data class MagStripeData(
    val securityCode: String? = null,
    val track1: String = "",
    val track2: String = "",
    val track3: String = ""
)
