/*
 * Pairs two nullable strings, track2 and emvRelatedData, where either may be absent.
 */
package stone.providers.model.auth.payment

data class IccData(
    val track2: String?,
    val emvRelatedData: String?
)
