/*
 * Holds a mutable parcel count, with withInterest defaulting to false when omitted.
 */
package stone.providers.model.auth.payment

data class InstalmentData(
    var numberOfParcels: Int,
    var withInterest: Boolean = false
)
