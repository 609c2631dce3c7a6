/*
 * Converts addresses between the SDK model and the data-container model.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.merchant.Address

/**
 * Each !! throws NullPointerException if that SDK field is null. Two constructor slots are filled
 * with empty strings.
 */
fun stone.user.Address.toDataContainerAddress() =
        Address(
                this.street!!,
                this.doorNumber!!,
                "",
                this.neighborhood!!,
                "",
                this.city!!,
                this.distric!!
        )

fun Address.toSdkAddress(): stone.user.Address {
    return stone.user.Address().also {
        it.street = this.street
        it.city = this.city
        // The SDK's distric field carries the state in both directions.
        it.distric = this.state
        it.doorNumber = this.number
        it.neighborhood = this.neighborhood
    }
}
