/*
 * Mutable contact whose email and name default to empty strings when omitted.
 */
package br.com.calnolio.sdk.android.activation.domain.model.api.response

data class Contact(
    var email: String = "",
    var name: String = ""
)
