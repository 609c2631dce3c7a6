/*
 * Card brand entry: a numeric id and type with a text description.
 */
package br.com.calnolio.sdk.android.activation.domain.model.api.response

data class CardBrand(
    val id: Int,
    val description: String,
    val type: Int
)
