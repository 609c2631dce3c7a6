/*
 * Plain value holder for a merchant address, with every field a non-null string.
 */
package br.com.calnolio.selvetix.datacontainer.data.merchant

data class AddressEntity(
    val street: String,
    val number: String,
    val complement: String,
    val neighborhood: String,
    val zipCode: String,
    val city: String,
    val state: String,
)
